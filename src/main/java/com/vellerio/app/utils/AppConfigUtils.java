package com.vellerio.app.utils;

/**
 * The app's ids for the ad and analytics services. The values are placeholders, like the ones in
 * AdConfig and UM, to be replaced with the app's own ids.
 */
public class AppConfigUtils {

    private static final String TOPON_APP_ID = "YOUR_TOPON_APP_ID";
    private static final String TOPON_APP_KEY = "YOUR_TOPON_APP_KEY";
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    private static AppConfigUtils instance;

    public static synchronized AppConfigUtils getInstance() {
        if (instance == null) {
            instance = new AppConfigUtils();
        }
        return instance;
    }

    private AppConfigUtils() {
    }

    public String getTopOnAppId() {
        return TOPON_APP_ID;
    }

    public String getTopOnAppKey() {
        return TOPON_APP_KEY;
    }

    public String getUmengAppkey() {
        return UMENG_APPKEY;
    }
}
