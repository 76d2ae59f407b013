/*
 * Writes every message at error level through android.util.Log.e, whatever its severity.
 */
package com.vellerio.app.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String TAG, String msg) {
        Log.e(TAG, msg);
    }

}
