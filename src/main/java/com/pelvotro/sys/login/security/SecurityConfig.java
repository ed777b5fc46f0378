/*
 * Sets up stateless Spring Security in which a custom filter turns each request into an
 * authenticated principal. The filter calls AuthService.getUser and runs before Spring's
 * username-password filter. A request with no resolvable user passes on unauthenticated, and any
 * path outside the open list then gets a bare 401 from the entry point. The UserDetailsService
 * bean delegates to UserService, which checks the user cache before the database.
 */
package com.pelvotro.sys.login.security;

import com.pelvotro.sys.entity.SysUser;
import com.pelvotro.sys.login.entity.SecurityUserDetails;
import com.pelvotro.sys.login.service.UserService;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.OncePerRequestFilter;

@Configuration
public class SecurityConfig {
    @Resource
    UserService userService;
    @Resource
    AuthService authService;
    @Bean
    UserDetailsService userDetailsService(){
        // Yields null for an unknown name, because loadUserByUsername returns null in that case.
        return username->userService.loadUserByUsername(username);
    }

    /** Login, captcha and /ok are open; every other request needs the token that login issues. */
    @Bean
    SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // Built each time this bean method runs and registered only in this chain, not as a bean
        // of its own.
        OncePerRequestFilter tokenFilter = new OncePerRequestFilter() {
            @Override
            protected void doFilterInternal(javax.servlet.http.HttpServletRequest request,
                                            javax.servlet.http.HttpServletResponse response,
                                            javax.servlet.FilterChain chain) throws java.io.IOException, javax.servlet.ServletException {
                SysUser user = authService.getUser(request);
                // A null user leaves the security context untouched, and the authorization rules
                // later decide whether the path needs a login.
                if (user != null) {
                    SecurityUserDetails details = new SecurityUserDetails(user);
                    SecurityContextHolder.getContext().setAuthentication(
                            new UsernamePasswordAuthenticationToken(details, null, details.getAuthorities()));
                }
                // Called for every request, authenticated or not, so open paths such as
                // /user/login still reach their controllers.
                chain.doFilter(request, response);
            }
        };
        // STATELESS means no HTTP session keeps the authentication, so the filter has to rebuild
        // it from the request each time. The open list also includes /user/getWh, the root,
        // /index.html and /error.
        return http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                .and()
                .authorizeRequests()
                .antMatchers("/ok", "/", "/index.html", "/error", "/user/login", "/user/getWh", "/captcha/**").permitAll()
                .anyRequest().authenticated()
                .and()
                .exceptionHandling().authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED))
                .and()
                .addFilterBefore(tokenFilter, UsernamePasswordAuthenticationFilter.class)
                .build();
    }
}
