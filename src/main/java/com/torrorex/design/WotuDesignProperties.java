package com.torrorex.design;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/** wotu.design: bpmSrcLocation is the folder that holds the BPMN files. */
@Data
@Component
@ConfigurationProperties(prefix = "wotu.design")
public class WotuDesignProperties {
    private String bpmSrcLocation;
}
