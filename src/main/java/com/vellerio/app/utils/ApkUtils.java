package com.vellerio.app.utils;

import android.content.Context;

/**
 * Hands an APK file to the system installer.
 */
public class ApkUtils {

    public static void install(Context context, String path) {
        AndroidOpenFileUtils.open(context, path, "application/vnd.android.package-archive");
    }
}
