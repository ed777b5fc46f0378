/*
 * Binds the wotu.jdbc settings and defines two beans: the Dao, built from these properties, and a
 * MyBatis-Plus interceptor whose pagination inner interceptor handles paged queries.
 */
package com.torrorex.galaxis.groovy;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.torrorex.galaxis.groovy.jdbc.Dao;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Dao 的设置; 同时登记 Dao 与 PageDb 所需的分页拦截器
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "wotu.jdbc")
public class JdbcProperties {
    private Boolean autoDateConvert = true;

    /**
     * Declared static so that Spring can create the Dao without first building this configuration
     * class. The properties arrive as a method parameter instead.
     */
    @Bean
    public static Dao dao(JdbcProperties properties) {
        return new Dao(properties);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }
}
