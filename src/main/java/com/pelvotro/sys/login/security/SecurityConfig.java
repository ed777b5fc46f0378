package com.pelvotro.sys.login.security;

import com.pelvotro.sys.login.service.UserService;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.core.userdetails.UserDetailsService;

@Configuration
public class SecurityConfig {
    @Resource
    UserService userService;
    @Bean
    UserDetailsService userDetailsService(){
        return username->userService.loadUserByUsername(username);
    }
}
