package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for com.anythink.nativead.api.ATNativeDislikeListener: not served by any registry;
 * only the members this app calls. Called when the close view the renderer names in its
 * CustomNativeAd.ExtraInfo is tapped.
 */
public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo);
}
