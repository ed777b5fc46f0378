/*
 * Handles login, logout and warehouse lookup over HTTP, using cookies to carry the token.
 * userLogin checks the credentials through UserService and then checks the chosen warehouse
 * against the user's warehouse rows from ISysUserService. If both pass, it sets three cookies: the
 * token, the warehouse id, and the WULZX_CD value of that warehouse row. getCurrentUser reads the
 * user back through AuthService and echoes the two id cookies. getWh lets a client list a user's
 * warehouses before logging in, so the usual order is getWh, then userLogin, then requests that
 * carry the cookies.
 */
package com.pelvotro.sys.login.controller;

import com.anji.captcha.service.CaptchaService;
import com.pelvotro.Consts;
import com.pelvotro.sys.entity.SysUser;
import com.pelvotro.sys.login.entity.LoginResult;
import com.pelvotro.sys.login.security.AuthService;
import com.pelvotro.sys.login.service.UserCacheService;
import com.pelvotro.sys.login.service.UserService;
import com.pelvotro.sys.service.ISysUserService;
import com.torrorex.galaxis.Conv;
import com.torrorex.galaxis.mvc.HttpUtils;
import com.torrorex.galaxis.mvc.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class LoginController{

    /**
     * Put in front of the JWT in the token cookie value with no separator added, so a prefix "P"
     * and a token "abc" give the value "Pabc".
     */
    @Value("${wotu.security.token.tokenHead}")
    private String tokenHead;

    /**
     * Used here as the name of the token cookie, not as a header name.
     */
    @Value("${wotu.security.token.tokenHeader}")
    private String tokenHeader;

    /**
     * Max age in seconds shared by all three login cookies, so they expire together.
     */
    @Value("${wotu.security.token.expiration}")
    private int tokenExpiration;

    @Autowired
    private AuthService authService;

    @Autowired
    private UserService userService;

    @Autowired
    private ISysUserService sysUserService;

    @Autowired
    private UserCacheService userCacheService;

    @Autowired
    private CaptchaService captchaService;

    @GetMapping("/getCurrentUser")
    public Model<Map> getCurrentUser(HttpServletRequest request){
        SysUser user = authService.getCurrentUser();
        // When no user can be resolved, the method answers with a failure Model that has an empty
        // message, not an error status.
        if( user == null ) return Model.newFail("");
        Map<String,Object> reMap = new HashMap<>();
        reMap.put("user",user);
        // Both ids come from the cookies that userLogin sets, so they reflect the warehouse chosen
        // at the last successful login.
        reMap.put("houseId", HttpUtils.getCookieValue(Consts.COOKIE_WH_ID));
        reMap.put("wlzxId", HttpUtils.getCookieValue("wlzx_id"));
        return Model.newSuccess(reMap);
    }

    @GetMapping(value="/user/logout")
    public Model userLogout(HttpServletRequest request, HttpServletResponse response) {
        SysUser user = authService.getCurrentUser();
        // Removes only the cached user entry keyed by ZhiyNo; this method neither clears nor
        // expires any cookie.
        userCacheService.delUser(user.getZhiyNo());
        return Model.newSuccess("退出登录成功");
    }

    @PostMapping(value="/user/login")
    public Model userLogin(
           @RequestParam(name="loginName") String loginName,
           @RequestParam(name="loginPwd") String loginPwd,
           @RequestParam(name="whId") String whId,
           HttpServletRequest request, HttpServletResponse response) {
        // Trimming happens before the blank checks, so an all-space value counts as empty, and the
        // trimmed values are what UserService and the warehouse lookup receive.
        String username=StringUtils.trim(loginName), password=StringUtils.trim(loginPwd);
        if(StringUtils.isBlank(username)) return Model.newFail("账号不能为空！");
        if(StringUtils.isBlank(password)) return Model.newFail("密码不能为空！");
        LoginResult loginResult = userService.login(username, password);
        // A credential failure stops here with the service's message, before any warehouse check
        // or cookie write.
        if(!loginResult.getIsValidate()) return Model.newFail(loginResult.getMessage());
        boolean whFlag = false;
        String wlzxId = "";
        // Rows are fetched by the trimmed login name. The first row whose HOUSE_ID equals whId
        // wins and supplies WULZX_CD through Conv.asString. A HOUSE_ID only matches when it comes
        // back as a String equal to whId.
        List<Map> whList = sysUserService.getUserWh(username);
        for(Map m:whList){
            if( m.get("HOUSE_ID").equals(whId) ) {
                whFlag = true;
                wlzxId = Conv.asString(m.get("WULZX_CD"));
                break;
            }
        }
        // A valid login with a warehouse not assigned to the user fails here, and no cookie is set
        // even though UserService has already generated a token.
        if( !whFlag ) return Model.newFail("仓库不存在");
        // All three cookies use path "/", HttpOnly and the same max age, so the browser sends them
        // on every request and page scripts cannot read them.
        Cookie cookie = new Cookie(tokenHeader, tokenHead + loginResult.getToken());
        cookie.setMaxAge(tokenExpiration);
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        cookie.setVersion(-1);
        response.addCookie(cookie);
        Cookie cookieWhId = new Cookie(Consts.COOKIE_WH_ID, whId);
        cookieWhId.setMaxAge(tokenExpiration);
        cookieWhId.setPath("/");
        cookieWhId.setHttpOnly(true);
        cookieWhId.setVersion(-1);
        response.addCookie(cookieWhId);
        Cookie cookieWLZXID = new Cookie("wlzx_id", wlzxId);
        cookieWLZXID.setMaxAge(tokenExpiration);
        cookieWLZXID.setPath("/");
        cookieWLZXID.setHttpOnly(true);
        cookieWLZXID.setVersion(-1);
        response.addCookie(cookieWLZXID);
        // The success body carries only the value 1; the token reaches the client only through the
        // cookie.
        return Model.newSuccess(1);
    }

    @PostMapping(value="/user/getWh")
    public Model getWh(
            @RequestParam(name="loginName") String loginName,
            HttpServletRequest request, HttpServletResponse response) {
       // Returns the mapper's rows for the trimmed name without filtering; SecurityConfig lists
       // this path as open, so it works before login.
       List list = sysUserService.getUserWh(StringUtils.trim(loginName));
       return Model.newSuccess(list);
    }

}
