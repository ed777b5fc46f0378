/*
 * Servlet filter that sends chosen request paths to a Groovy servlet instead of the normal filter
 * chain. At init it reads every .yml file directly inside the classpath directory groovyrouter
 * into one route map and starts a watcher thread on that directory. doFilter checks each request
 * URI against the map's keys, and destroy interrupts the watcher. A matched request has the
 * context path removed, runs through WotuGroovyServlet, and its result is written back as plain
 * text or JSON.
 */
package com.pelvotro.filter;

import com.google.common.collect.Maps;
import com.torrorex.galaxis.FileUtilExt;
import com.torrorex.galaxis.YvanUtil;
import com.torrorex.galaxis.groovy.WotuGroovyProperties;
import com.torrorex.galaxis.groovy.WotuGroovyServlet;
import com.torrorex.galaxis.groovy.file.FileUtil;
import com.torrorex.galaxis.mvc.HttpUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Stream;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

@WebFilter(filterName = "GroovyRouteFilter")
@Configuration
public class GroovyRouteFilter implements Filter {

    private final static Logger log = LoggerFactory.getLogger(GroovyRouteFilter.class);

    @Autowired
    private WotuGroovyProperties properties;
    /**
     * Keys are the request URIs to intercept; doFilter reads only the keys, never the values.
     */
    private Map<String, String> routes = Maps.newLinkedHashMap();
    private Thread watcher;

    @SneakyThrows
    public void init(FilterConfig filterConfig) throws ServletException {
        // If the groovyrouter directory is not on the classpath, no routes load, no watcher
        // starts, and every request goes through the chain.
        URL resource = Thread.currentThread().getContextClassLoader().getResource("groovyrouter");
        URI dirUri = resource == null ? null : resource.toURI();
        System.out.println(dirUri);
        if (dirUri != null) {
            try {
                //把url转换成路径
                Path dir = Paths.get(dirUri);

                // Depth 1 reads only files directly in the directory, not in its subfolders.
                try (Stream<Path> paths = Files.walk(dir,1)) {
                    paths.filter(c -> c.toString().endsWith(".yml"))
                            .forEach(c -> {
                                // Each YAML file becomes a map and is merged in, so a key that
                                // appears in several files keeps the value from the last file
                                // walked.
                                Map config = YvanUtil.readYaml(FileUtil.readContent(c.toFile())).getInnerMap();
                                routes.putAll(config);
                            });
                }
                // A background thread keeps watching the directory and updates the same routes map
                // after startup, while request threads read it; destroy stops it.
                watcher = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The watcher gets the directory and the same map instance, so its
                            // later changes show up in doFilter.
                            new WatchDir(dir, false).processEvents(routes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                watcher.start();
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
    }


    @Override
    public void destroy() {
        // watcher stays null when no directory was found or loading failed before the thread was
        // created.
        if (watcher != null) watcher.interrupt();
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse resp = (HttpServletResponse) servletResponse;
        String url = request.getRequestURI();
        // The match uses the raw URI before normalizing and stripping, so keys must include the
        // context path: with key "/app/api/x" and context path "/app", the servlet runs "/api/x".
        if (routes.containsKey(url)) {
            // A new servlet instance is created for every matched request.
            WotuGroovyServlet servlet= new WotuGroovyServlet();
            url = FileUtilExt.normalizePath(url);
            if (url.startsWith(properties.getContextPath())) {
                url = url.substring(properties.getContextPath().length());
            }
            Object result;
            try {
                result = servlet.execute(url);
            } catch (Exception e) {
                // The exception is turned into a response body and sent with status 500 instead of
                // propagating.
                result = WotuGroovyServlet.ProcessException(e);
                resp.setStatus(500);
            }
            try {
                // A String result is sent as text/plain, any other non-null result as JSON, and a
                // null result writes no body.
                if (result instanceof String) {
                    HttpUtils.writeToResponse(resp, "text/plain;charset=utf-8", (String) result);
                } else {
                    if (result != null) {
                        HttpUtils.writeToResponse(resp, "application/json;charset=utf-8", YvanUtil.toJson(result));
                    }
                }
            } catch (Exception e) {
                // Failures while writing are only logged, so the request ends without an error
                // being thrown to the container.
                log.error("error at response", e);
            }
        } else {
            filterChain.doFilter(servletRequest, resp);
        }
    }
}
