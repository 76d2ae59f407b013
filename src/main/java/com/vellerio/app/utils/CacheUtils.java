/*
 * Collects directory paths by walking fixed locations under external storage and under an app's
 * private data folders recursively. Each public getter builds a fresh list, hands it to the shared
 * recursive search with one or more root paths, and returns what was gathered. The class keeps no
 * state beyond its lazily created single instance.
 */
package com.vellerio.app.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {

    private static CacheUtils instance;

    /**
     * 获取CacheUtils的实例单例模式
     */
    public synchronized static CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    /**
     * 创建CacheUtils默认的构造函数
     */
    private CacheUtils() {
    }

    /**
     * 递归遍历目录，记录每个文件所在的父目录
     */
    private void search(List<String> directories, String searchPath) {
        File file = new File(searchPath);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null for a path that is a plain file or cannot be read, and that ends
        // this branch of the walk.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File file1 : files) {
            if (file1.isDirectory()) {
                search(directories, file1.getPath());
            }
            directories.add(file1.getParent());
        }
    }

    public void prepareStorageRoot() {
        String path = Environment.getExternalStorageDirectory() + "/";
    }

    public List<String> getDataCache() {
        String path = Environment.getExternalStorageDirectory() + "/";
        List<String> directories = new ArrayList<>();
        search(directories, path + "libs");
        return directories;
    }

    public List<String> getTaoBaoFile() {
        String path = Environment.getExternalStorageDirectory() + "/";
        List<String> directories = new ArrayList<>();
        search(directories, path + ".UTSystemconfig");
        return directories;
    }

    public List<String> getTencentFile() {
        String path = Environment.getExternalStorageDirectory() + "/";
        List<String> directories = new ArrayList<>();
        search(directories, path + ".tencent/");
        return directories;
    }

    public List<String> getTencentLog() {
        String path = Environment.getExternalStorageDirectory() + "/";
        List<String> directories = new ArrayList<>();
        search(directories, path + ".tbs");
        return directories;
    }

    public List<String> getAppCache(String app) {
        List<String> directories = new ArrayList<>();
        // A path that cannot be listed contributes nothing.
        search(directories, Environment.getExternalStorageDirectory() + "/Android/data/" + app + "/files/Log");
        // Roots are searched in this order, so paths under external storage come before those
        // under /data/data in the result.
        search(directories, Environment.getExternalStorageDirectory() + "/Android/data/" + app + "/cache");
        search(directories, "/data/data/" + app + "/cache");
        search(directories, "/data/data/" + app + "/code_cache");
        search(directories, "/data/data/" + app + "/crashsdk");
        return directories;
    }

}
