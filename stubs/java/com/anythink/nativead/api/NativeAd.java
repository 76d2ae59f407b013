package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/**
 * Stand-in for com.anythink.nativead.api.NativeAd, one loaded native ad: not served by any
 * registry; only the members this app calls. renderAdView lets the renderer build and fill its
 * view, puts it into the ATNativeAdView, and wires the renderer's close view to the dislike
 * listener. prepare does nothing (no clicks or impressions are reported anywhere).
 */
public class NativeAd {
    private final Context context;
    private final CustomNativeAd customNativeAd;
    private final ATAdInfo adInfo = new ATAdInfo();
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, CustomNativeAd customNativeAd) {
        this.context = context;
        this.customNativeAd = customNativeAd;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdView(final ATNativeAdView atNativeAdView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(context, 0);
        renderer.renderAdView(view, customNativeAd);
        atNativeAdView.removeAllViews();
        atNativeAdView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        CustomNativeAd.ExtraInfo extraInfo = customNativeAd.getExtraInfo();
        if (extraInfo != null && extraInfo.getCloseView() != null) {
            extraInfo.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeListener != null) {
                        dislikeListener.onAdCloseButtonClick(atNativeAdView, adInfo);
                    }
                }
            });
        }
    }

    public void prepare(ATNativeAdView atNativeAdView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
    }
}
