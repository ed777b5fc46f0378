/*
 * Blocking watcher that merges YAML route definitions into a shared map. The constructor registers
 * the folder for create and modify events; when recursive, it also registers each subfolder found
 * by a walk at that moment. processEvents then loops on the calling thread, reads each changed
 * .yml file and puts its top-level entries into routes.
 */
package com.pelvotro.filter;

import com.torrorex.galaxis.YvanUtil;
import com.torrorex.galaxis.groovy.file.FileUtil;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Map;

/**
 * Watches the route folder and loads a .yml file into the routes again when it is created or
 * changed. recursive also watches the folders below it as they are at the start.
 */
public class WatchDir {
    private final WatchService watcher;

    public WatchDir(Path dir, boolean recursive) throws IOException {
        watcher = FileSystems.getDefault().newWatchService();
        if (recursive) {
            try (java.util.stream.Stream<Path> dirs = Files.walk(dir)) {
                for (Path d : (Iterable<Path>) dirs.filter(Files::isDirectory)::iterator) register(d);
            }
        } else {
            register(dir);
        }
    }

    private void register(Path dir) throws IOException {
        dir.register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
    }

    /**
     * Runs until the thread is interrupted or a key can no longer be reset. Entries from a file
     * replace same-named entries, and entries from deleted files stay, because deletions are not
     * watched.
     */
    public void processEvents(Map routes) throws IOException {
        while (true) {
            WatchKey key;
            try {
                key = watcher.take();
            } catch (InterruptedException e) {
                return;
            }
            Path dir = (Path) key.watchable();
            for (WatchEvent<?> event : key.pollEvents()) {
                if (event.kind() == StandardWatchEventKinds.OVERFLOW) continue;
                // The event context is relative to the registered folder, so it is resolved
                // against the folder that this key watches.
                Path file = dir.resolve((Path) event.context());
                if (file.toString().endsWith(".yml") && Files.isRegularFile(file)) {
                    routes.putAll(YvanUtil.readYaml(FileUtil.readContent(file.toFile())).getInnerMap());
                }
            }
            if (!key.reset()) return;
        }
    }
}
