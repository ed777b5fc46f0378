/*
 * Static helpers for the servlet layer. currentRequest finds the request bound to the calling
 * thread through Spring's RequestContextHolder, getCookieValue uses it to read one cookie, and
 * writeToResponse writes a whole text body as UTF-8.
 */
package com.torrorex.galaxis.mvc;

import java.io.IOException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class HttpUtils {

    public static HttpServletRequest currentRequest() {
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Null when the calling thread has no request bound, for example outside request handling.
        return attrs == null ? null : attrs.getRequest();
    }

    /**
     * 当前请求中名为 name 的 cookie 值, 没有时为 null
     */
    public static String getCookieValue(String name) {
        HttpServletRequest request = currentRequest();
        // getCookies returns null when the request carries no cookies, so that case also yields
        // null.
        if (request == null || request.getCookies() == null) return null;
        for (Cookie cookie : request.getCookies()) {
            if (cookie.getName().equals(name)) return cookie.getValue();
        }
        return null;
    }

    public static void writeToResponse(HttpServletResponse resp, String contentType, String content) throws IOException {
        resp.setContentType(contentType);
        // Set before getWriter is called, because the writer's encoding is fixed once it has been
        // obtained.
        resp.setCharacterEncoding("UTF-8");
        resp.getWriter().write(content);
        resp.getWriter().flush();
    }
}
