/*
 * JSON and YAML helpers built around one Jackson ObjectMapper. toJson, jsonToObj, jsonToList and
 * entityToMap all use MAPPER, and getObjectMapper hands out that same instance. Changing its
 * configuration therefore changes every caller, WotuGroovyService's argument conversion included.
 */
package com.torrorex.galaxis;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.yaml.snakeyaml.Yaml;

/**
 * JSON / YAML 转换工具
 */
public class YvanUtil {
    /**
     * Unknown JSON properties are ignored rather than failing, so extra request fields do not stop
     * binding to a model class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            // keeps upper-case property names such as CAID_ID as they are written
            .configure(MapperFeature.USE_STD_BEAN_NAMING, true);

    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }

    public static JSONObject readYaml(String content) {
        Map<String, Object> map = new Yaml().load(content);
        // SnakeYAML returns null for empty content. That becomes an empty map, so a caller such as
        // WatchDir merges nothing.
        return new JSONObject(map == null ? new LinkedHashMap<>() : map);
    }

    @SneakyThrows
    public static String toJson(Object obj) {
        return MAPPER.writeValueAsString(obj);
    }

    @SneakyThrows
    public static <T> T jsonToObj(String json, Class<T> clazz) {
        return MAPPER.readValue(json, clazz);
    }

    @SneakyThrows
    public static List<Map<String, Object>> jsonToList(String json) {
        return MAPPER.readValue(json, new TypeReference<List<Map<String, Object>>>() {});
    }

    public static Map<String, Object> entityToMap(Object entity) {
        return MAPPER.convertValue(entity, new TypeReference<LinkedHashMap<String, Object>>() {});
    }
}
