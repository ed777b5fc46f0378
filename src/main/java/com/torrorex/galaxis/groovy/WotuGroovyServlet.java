/*
 * Turns the current HTTP request into a WotuGroovyService call and turns failures into a Model.
 * execute splits the route at its last "@" and gathers all parameters into one map, which becomes
 * the only argument. ProcessException reports the innermost cause.
 */
package com.torrorex.galaxis.groovy;

import com.torrorex.galaxis.YvanUtil;
import com.torrorex.galaxis.mvc.HttpUtils;
import com.torrorex.galaxis.mvc.Model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

/**
 * Runs the route "/<class path>@<method>" of the current request: the handler gets the request
 * parameters merged with the fields of a JSON body.
 */
public class WotuGroovyServlet {

    public Object execute(String url) throws Exception {
        int pos = url.lastIndexOf("@");
        if (pos < 0) throw new RuntimeException("非法路径:" + url);
        HttpServletRequest request = HttpUtils.currentRequest();
        Map<String, Object> params = new LinkedHashMap<>();
        // A parameter with one value is stored as a String; a parameter with several values is
        // stored as the String array.
        request.getParameterMap().forEach((k, v) -> params.put(k, v.length == 1 ? v[0] : v));
        String body = request.getReader().lines().collect(Collectors.joining("\n")).trim();
        if (body.startsWith("{")) {
            // JSON body fields are put after the request parameters, so a body field wins over a
            // parameter with the same name.
            params.putAll(YvanUtil.jsonToObj(body, LinkedHashMap.class));
        }
        return WotuGroovyService.instance.execute(url.substring(0, pos), url.substring(pos + 1), new Object[]{params});
    }

    public static Model ProcessException(Exception e) {
        // Walks to the innermost cause. A RuntimeException wrapping an SQLException reports the
        // SQLException's message, and a cause with no message reports its toString.
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) root = root.getCause();
        String msg = root.getMessage() == null ? root.toString() : root.getMessage();
        return Model.newFail(msg);
    }
}
