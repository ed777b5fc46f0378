/*
 * Reads a field by name through reflection, searching from the runtime class up through its
 * superclasses, so a subclass field hides a superclass field of the same name.
 */
package com.torrorex.galaxis;

import java.lang.reflect.Field;

import lombok.SneakyThrows;

public class ReflectUtil {
    /**
     * 读取对象字段值(含父类的私有字段)
     */
    @SneakyThrows
    public static Object getValue(Object obj, String fieldName) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
