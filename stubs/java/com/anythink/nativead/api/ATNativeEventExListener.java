package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for com.anythink.nativead.api.ATNativeEventExListener: not served by any registry;
 * only the members this app calls.
 */
public interface ATNativeEventExListener {
    void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity);

    void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity);

    void onAdVideoStart(ATNativeAdView atNativeAdView);

    void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress);

    void onAdVideoEnd(ATNativeAdView atNativeAdView);

    void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess);
}
