/*
 * Lazily created singleton that answers package queries through the context held by CommonData, so
 * that context must be set first, as App.onCreate does.
 */
package com.vellerio.app.utils;

import android.content.pm.PackageManager;

import com.vellerio.app.common.CommonData;

public class AndroidUtils {

    private static AndroidUtils instance;

    public synchronized static AndroidUtils getInstance() {
        if (instance == null) {
            instance = new AndroidUtils();
        }
        return instance;
    }

    private AndroidUtils() {
    }

    /**
     * Whether a package with this name is installed on the device.
     */
    public boolean isInstallApk(String packageName) {
        try {
            // Flags 0 asks for no extra package details; a package that is not installed raises
            // NameNotFoundException, which becomes false.
            CommonData.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
