package com.anythink.nativead.splash.api;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for com.anythink.nativead.splash.api.ATNativeSplashListener: not served by any
 * registry; only the members this app calls. Called on the main thread.
 */
public interface ATNativeSplashListener {
    void onAdLoaded();

    void onNoAdError(String message);

    void onAdShow(ATAdInfo atAdInfo);

    void onAdClick(ATAdInfo atAdInfo);

    void onAdTick(long millisUntilFinished);

    void onAdSkip();

    void onAdTimeOver();
}
