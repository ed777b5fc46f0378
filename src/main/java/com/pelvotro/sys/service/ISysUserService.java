/*
 * Service contract for SysUser that adds a lookup by login name and the user's warehouse rows to
 * MyBatis-Plus IService.
 */
package com.pelvotro.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvotro.sys.entity.SysUser;

import java.util.List;
import java.util.Map;

public interface ISysUserService extends IService<SysUser> {
    SysUser getByLoginName(String loginName);
    List<Map> getUserWh(String loginName);
}
