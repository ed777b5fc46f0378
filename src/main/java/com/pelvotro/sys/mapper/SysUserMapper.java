/*
 * MyBatis-Plus mapper for SysUser. getUserWh has no SQL annotation, so MyBatis takes its query
 * from a mapped statement with the same id and returns the rows as maps.
 */
package com.pelvotro.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvotro.sys.entity.SysUser;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface SysUserMapper extends BaseMapper<SysUser> {
    List<Map> getUserWh(String loginName);
}
