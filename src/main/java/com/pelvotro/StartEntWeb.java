/*
 * Boots the Spring Boot application with the startup banner turned off, scanning for components in
 * both the com.torrorex and the com.pelvotro packages.
 */
package com.pelvotro;

import org.springframework.boot.Banner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.torrorex", "com.pelvotro"})
public class StartEntWeb {
    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(StartEntWeb.class);
        application.setBannerMode(Banner.Mode.OFF);
        application.run(args);
    }
}
