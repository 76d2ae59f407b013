package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Stand-in for com.anythink.nativead.api.ATNativeAdRenderer: not served by any registry; only the
 * members this app calls. NativeAd.renderAdView calls createView, then renderAdView on the view
 * it returned.
 */
public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
