/*
 * Implements the two user lookups with MyBatis-Plus through the inherited baseMapper.
 */
package com.pelvotro.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvotro.sys.entity.SysUser;
import com.pelvotro.sys.mapper.SysUserMapper;
import com.pelvotro.sys.service.ISysUserService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements ISysUserService {
    @Override
    public SysUser getByLoginName(String loginName) {
        QueryWrapper queryWrapper = new QueryWrapper();
        // Both sides are upper-cased, so "a01" and "A01" find the same row; a null name throws
        // NullPointerException at toUpperCase.
        queryWrapper.eq("UPPER(ZHIY_NO)", loginName.toUpperCase());
        // selectOne expects at most one matching row and gives null when none matches.
        return (SysUser) baseMapper.selectOne(queryWrapper);
    }
    @Override
    public List<Map> getUserWh(String loginName){
        // Passes the name unchanged, so any case handling is left to the mapped query.
        return baseMapper.getUserWh(loginName);
    }
}
