package com.pelvotro.sys.login.security;

import com.pelvotro.sys.entity.SysUser;
import com.pelvotro.sys.login.service.UserCacheService;
import com.torrorex.galaxis.mvc.HttpUtils;
import com.torrorex.galaxis.security.utils.JwtTokenUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The user of the current request: the token from the cookie or header named tokenHeader, less
 * tokenHead, names the user; the user must still be in the login cache (logout removes it).
 */
@Service
public class AuthService {
    @Value("${wotu.security.token.tokenHead}")
    private String tokenHead;
    @Value("${wotu.security.token.tokenHeader}")
    private String tokenHeader;
    @Autowired
    private JwtTokenUtil jwtTokenUtil;
    @Autowired
    private UserCacheService userCacheService;

    public SysUser getCurrentUser() {
        HttpServletRequest request = HttpUtils.currentRequest();
        return request == null ? null : getUser(request);
    }

    public SysUser getUser(HttpServletRequest request) {
        String token = HttpUtils.getCookieValue(tokenHeader);
        if (StringUtils.isBlank(token)) token = request.getHeader(tokenHeader);
        if (StringUtils.isBlank(token)) return null;
        token = StringUtils.removeStart(token.trim(), tokenHead).trim();
        String username = jwtTokenUtil.getUsernameFromToken(token);
        return username == null ? null : userCacheService.getUser(username);
    }
}
