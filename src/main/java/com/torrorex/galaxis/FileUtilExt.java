/*
 * Reads whole files as UTF-8 text and joins path pieces. readContent rethrows IOException
 * unchecked. normalizePath returns "." when the pieces cancel out: ("a", "..") gives "." and ("a",
 * "b/../c") gives "a/c".
 */
package com.torrorex.galaxis;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import lombok.SneakyThrows;

/**
 * 文件读取与路径拼接
 */
public class FileUtilExt {

    @SneakyThrows
    public static String readContent(File file) {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * 拼接路径片段并统一为 "/" 分隔, 去掉 "." 与 ".." 段
     */
    public static String normalizePath(String first, String... more) {
        String path = Paths.get(first, more).normalize().toString().replace('\\', '/');
        return path.isEmpty() ? "." : path;
    }
}
