/*
 * Collects the fields of a page object that carry both annotations and belong to one table into an
 * ordered map from column to value.
 */
package com.torrorex.galaxis.groovy.voResolver;

import com.torrorex.galaxis.groovy.annotation.VoField;
import com.torrorex.galaxis.groovy.annotation.VoTable;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.SneakyThrows;
import org.springframework.stereotype.Component;

/**
 * 按 @VoTable / @VoField 把页面对象拆成某张表的 列名 -> 值
 */
@Component
public class VoHelper {

    @SneakyThrows
    public Map<String, Object> groupByTable(Object vo, String tableName) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Walks from the runtime class up to, but not including, Object, so subclass fields come
        // first. A column seen twice keeps its first position but takes the later value.
        for (Class<?> c = vo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                VoTable table = field.getAnnotation(VoTable.class);
                VoField column = field.getAnnotation(VoField.class);
                if (table == null || column == null || !table.value().equalsIgnoreCase(tableName)) continue;
                field.setAccessible(true);
                // Null field values are still put under their column. A table with no matching
                // field gives an empty map.
                row.put(column.value(), field.get(vo));
            }
        }
        return row;
    }
}
