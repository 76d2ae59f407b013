package com.anythink.nativead.splash.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Stand-in for the native splash ad com.anythink.nativead.splash.api.ATNativeSplash: not served
 * by any registry; only the members this app calls. There is no ad: the constructor posts
 * listener.onNoAdError(message) on the main thread, so the splash moves on; the container is left
 * untouched.
 */
public class ATNativeSplash {

    public ATNativeSplash(Activity activity, ViewGroup container, View skipView, String placementId,
                          Map<String, Object> localExtra, final ATNativeSplashListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAdError("no ad: the ad SDK is a stand-in without ad networks");
            }
        });
    }
}
