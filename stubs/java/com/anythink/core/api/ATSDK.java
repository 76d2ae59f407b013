package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry class com.anythink.core.api.ATSDK: not served by any registry;
 * only the members this app calls. Ads are not rebuilt here: init keeps the app's ids and nothing
 * is fetched from any ad network.
 */
public class ATSDK {
    private static Context context;
    private static String appId;
    private static String appKey;
    private static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    /**
     * This stand-in is no regional build.
     */
    public static boolean isCnSDK() {
        return false;
    }
}
