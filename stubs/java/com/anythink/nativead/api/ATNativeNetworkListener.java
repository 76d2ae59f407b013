package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for com.anythink.nativead.api.ATNativeNetworkListener: not served by any registry;
 * only the members this app calls. Called on the main thread.
 */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
