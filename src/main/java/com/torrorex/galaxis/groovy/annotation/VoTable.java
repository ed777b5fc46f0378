/*
 * Marks a field with the name of its table, which VoHelper compares ignoring case.
 */
package com.torrorex.galaxis.groovy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 字段所属的表 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface VoTable {
    String value();
}
