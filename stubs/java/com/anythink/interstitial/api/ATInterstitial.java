package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the interstitial ad com.anythink.interstitial.api.ATInterstitial: not served by
 * any registry; only the members this app calls. Ads are not rebuilt here: load() reports
 * onInterstitialAdLoaded on the main thread, and show() shows nothing.
 */
public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATInterstitialExListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onInterstitialAdLoaded();
            }
        });
    }

    /**
     * Nothing is shown: there is no ad behind this stand-in.
     */
    public void show(Activity activity) {
    }
}
