/*
 * Login reply built by the two factories. A failure carries isValidate false and a message, with
 * no token or user; a success carries the user and token, with no message.
 */
package com.pelvotro.sys.login.entity;

import com.pelvotro.sys.entity.SysUser;

import lombok.Data;

@Data
public class LoginResult {
    private Boolean isValidate;
    private String message;
    private String token;
    private SysUser user;

    public static LoginResult newLoginFail(String message) {
        LoginResult r = new LoginResult();
        r.setIsValidate(false);
        r.setMessage(message);
        return r;
    }

    public static LoginResult newLoginSuccess(SysUser user, String token) {
        LoginResult r = new LoginResult();
        r.setIsValidate(true);
        r.setUser(user);
        r.setToken(token);
        return r;
    }
}
