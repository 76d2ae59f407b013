package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry class com.anythink.core.api.ATSDK: not served by any registry;
 * only the members this app calls. Ads are not rebuilt here: init and the log switch do nothing,
 * and nothing is fetched from any ad network.
 */
public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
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
