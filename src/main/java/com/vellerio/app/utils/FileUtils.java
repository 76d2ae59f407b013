package com.vellerio.app.utils;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Sizes and deletes lists of paths. A path may be a file or a folder; folders count and go with
 * everything inside them.
 */
public class FileUtils {

    /**
     * Sums the bytes of every file under the given paths. Each file is counted once, even when the
     * list repeats a folder or holds both a folder and one of its subfolders, as CacheUtils lists
     * do. Missing paths count 0.
     */
    public static long getFilesLength(List<String> paths) {
        Set<String> files = new LinkedHashSet<>();
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    collectFiles(new File(path), files);
                }
            }
        }
        long length = 0;
        for (String path : files) {
            length += new File(path).length();
        }
        return length;
    }

    private static void collectFiles(File file, Set<String> files) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                collectFiles(child, files);
            }
        } else if (file.isFile()) {
            files.add(file.getAbsolutePath());
        }
    }

    /**
     * Deletes each path: a file, or a folder with all it holds. Paths already gone are skipped.
     */
    public static void delete(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                delete(new File(path));
            }
        }
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }
}
