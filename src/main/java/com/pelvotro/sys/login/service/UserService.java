/*
 * Authenticates a user and supplies UserDetails to Spring Security. login loads the user with
 * loadUserByUsername, which tries UserCacheService first and falls back to ISysUserService. It
 * then passes the name and password to the database procedure PKG_UTL_LOGIN.P_LOGIN, puts the user
 * into the security context and issues a JWT. Every outcome, exceptions included, comes back as a
 * LoginResult rather than a thrown error.
 */
package com.pelvotro.sys.login.service;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.google.common.collect.Lists;
import com.pelvotro.sys.entity.SysUser;
import com.pelvotro.sys.login.entity.LoginResult;
import com.pelvotro.sys.login.entity.SecurityUserDetails;
import com.pelvotro.sys.service.ISysUserService;
import com.torrorex.galaxis.groovy.jdbc.Dao;
import com.torrorex.galaxis.groovy.jdbc.DaoOutParameter;
import com.torrorex.galaxis.security.utils.JwtTokenUtil;

import java.sql.Types;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Service;

@Service
public class UserService {
    private static final Logger log = LoggerFactory.getLogger(UserService.class);

    @Autowired
    private JwtTokenUtil jwtTokenUtil;

    @Autowired
    UserCacheService userCacheService;

    @Autowired
    private ISysUserService sysUserService;

    /**
     * The DS annotation routes the database work in this call to the data source named ent.
     */
    @DS("ent")
    public LoginResult login(String username, String password) {
        try {
            //获取用户信息
            SecurityUserDetails userDetails = (SecurityUserDetails)loadUserByUsername(username);
            if (userDetails == null) return LoginResult.newLoginFail("用户不存在");
            //调用登录存储过程
            List params = Lists.newArrayList();
            params.add(username);
            params.add(password);
            params.add(new DaoOutParameter(Types.VARCHAR, String.class));
            params.add(new DaoOutParameter(Types.VARCHAR, String.class));
            params.add(new DaoOutParameter(Types.VARCHAR, String.class));
            Dao.call("PKG_UTL_LOGIN.P_LOGIN", params);
            // 写入上下文
            UsernamePasswordAuthenticationToken authentication
                    = new UsernamePasswordAuthenticationToken(userDetails, null, userDetails.getAuthorities());
            // Sets the context for the current thread only; under the stateless chain, later
            // requests are authenticated again by the token filter.
            SecurityContextHolder.getContext().setAuthentication(authentication);
            // 生成jwt
            String token = jwtTokenUtil.generateToken(userDetails);
            return LoginResult.newLoginSuccess(userDetails.getUser(), token);
        } catch (AuthenticationException e) {
            return LoginResult.newLoginFail("登录异常：" + e.toString());
        } catch (Exception e) {
            return LoginResult.newLoginFail("登录异常：" + e.getMessage());
        }

    }

    public UserDetails loadUserByUsername(String username) {
        // A cache miss goes to the database by case-insensitive name, and only a found user is
        // written back, so a name with no user reaches the database on every call.
        SysUser user = userCacheService.getUser(username);
        if( user == null ){
            user = sysUserService.getByLoginName(username);
            if( user != null ) userCacheService.setUser(user);
        }
        return user == null ? null : new SecurityUserDetails(user);
    }

}
