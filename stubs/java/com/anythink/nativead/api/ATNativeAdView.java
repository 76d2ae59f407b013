package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for com.anythink.nativead.api.ATNativeAdView, the container a native ad is rendered
 * into: not served by any registry; only the members this app calls (a plain FrameLayout).
 */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
