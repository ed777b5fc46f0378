/*
 * Exposes the wms.ActionParam property as a bean, with the getter and setter generated by Lombok
 * @Data.
 */
package com.pelvotro;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Data
public class WmsConfig {
    @Value("${wms.ActionParam}")
    String actionParam;
}
