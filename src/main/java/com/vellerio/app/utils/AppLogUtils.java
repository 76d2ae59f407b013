package com.vellerio.app.utils;

import android.util.Log;

/**
 * App-wide log helper.
 */
public class AppLogUtils {

    /**
     * Logged at error level, like LogUtils, so the lines show under any log filter.
     */
    public static void log(String TAG, String msg) {
        Log.e(TAG, msg);
    }

}
