/*
 * Binds the wotu.groovy settings. contextPath is an empty string unless it is configured.
 */
package com.torrorex.galaxis.groovy;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "wotu.groovy")
public class WotuGroovyProperties {
    /** 路由匹配后从 url 中去掉的前缀 */
    private String contextPath = "";
}
