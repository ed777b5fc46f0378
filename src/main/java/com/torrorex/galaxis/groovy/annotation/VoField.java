/*
 * Marks a field with its column name in value, plus an optional data type and length that default
 * to "" and 0.
 */
package com.torrorex.galaxis.groovy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 字段对应的列 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface VoField {
    String value();

    String dataType() default "";

    int dataLength() default 0;
}
