package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

/**
 * Stand-in for the native ad loader com.anythink.nativead.api.ATNative: not served by any
 * registry; only the members this app calls. Ads are not rebuilt here: makeAdRequest answers
 * onNativeAdLoaded on the main thread, and getNativeAd then hands out (once) a plain placeholder
 * ad with a title and a text and no images.
 */
public class ATNative {
    private final Context context;
    private final ATNativeNetworkListener listener;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadedAd = new NativeAd(context, new CustomNativeAd("广告", "示例广告内容"));
                if (listener != null) {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    /**
     * The loaded ad, or null when none is waiting; each ad is handed out once.
     */
    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
