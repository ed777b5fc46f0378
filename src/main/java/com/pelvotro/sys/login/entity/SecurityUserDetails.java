/*
 * Adapts SysUser to Spring Security's UserDetails. The password and username come from the wrapped
 * user's pwd and zhiyNo, and both are null when the user is null. The user is granted no
 * authorities. All four account status checks return true, so Spring Security never treats the
 * account as expired, locked, disabled or holding expired credentials.
 */
package com.pelvotro.sys.login.entity;

import com.pelvotro.sys.entity.SysUser;

import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/** Spring Security's view of a JC_ZHIYDOC user; the login name is ZHIY_NO. */
public class SecurityUserDetails implements UserDetails {
    private final SysUser user;

    public SecurityUserDetails(SysUser user) {
        this.user = user;
    }

    public SysUser getUser() {
        return user;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return Collections.emptyList();
    }

    @Override
    public String getPassword() {
        return user == null ? null : user.getPwd();
    }

    @Override
    public String getUsername() {
        return user == null ? null : user.getZhiyNo();
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
