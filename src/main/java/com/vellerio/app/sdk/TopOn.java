/*
 * Loads and shows ads through the ad SDK: a one-time init with the app id and key from
 * AppConfigUtils, an interstitial that is shown as soon as it loads, and three native-ad loaders
 * that differ only in their renderer class. Each native call checks CommonData.enableAd, builds
 * its own container view and ATNative loader, sends the slot's current size as local extras and
 * starts the request. On load, the container replaces whatever the slot RelativeLayout held, the
 * renderer fills it, and prepare registers the renderer's click views. The native and interstitial
 * methods do not check isInit themselves.
 */
package com.vellerio.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.utils.AppConfigUtils;
import com.vellerio.app.utils.AppLogUtils;

import java.util.HashMap;
import java.util.Map;

public class TopOn {
    private static final String TAG = "TopOn";

    private static TopOn instance;
    /**
     * Set only after ATSDK.init has returned, so an exception from that call leaves this false,
     * and a later init call tries again.
     */
    private boolean init = false;

    /**
     * This method is synchronized, so two threads calling it for the first time still end up with
     * one instance.
     */
    public static synchronized TopOn getInstance() {
        if (instance == null) {
            instance = new TopOn();
        }
        return instance;
    }

    public boolean isInit() {
        return this.init;
    }

    /**
     * Repeat calls return at once, whatever context they pass; the id and key are read from
     * AppConfigUtils only on the first call.
     */
    public void init(Context context) {
        if (!this.init) {
            ATSDK.init(context, AppConfigUtils.getInstance().getTopOnAppId(), AppConfigUtils.getInstance().getTopOnAppKey());
            ATSDK.setNetworkLogDebug(false);

            // Logs the SDK version and the result of ATSDK.isCnSDK only on the first successful
            // init.
            AppLogUtils.log(TAG, "sdkVersionName : " + ATSDK.getSDKVersionName());
            AppLogUtils.log(TAG, "isCnSDK : " + ATSDK.isCnSDK());

            this.init = true;
        }
    }

    /******************************************************************************************
     * 插屏广告
     *******************************************************************************************/
    public void interstitialAd(final Activity activity, String unitId) {
        // Each call creates a new ATInterstitial, so two calls load two separate ads; the listener
        // captures this object and the activity to show it in.
        final ATInterstitial atInterstitial = new ATInterstitial(activity, unitId);
        // Of all these callbacks, only onInterstitialAdLoaded does anything.
        atInterstitial.setAdListener(new ATInterstitialExListener () {
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            // show uses the activity captured when interstitialAd was called, even if the load
            // finishes much later.
            @Override
            public void onInterstitialAdLoaded() {
                // 加载完成后立即展示广告
                atInterstitial.show(activity);
            }

            // A failed load is dropped: nothing is shown and nothing is retried.
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
            }
        });
        // load is asynchronous and returns at once; the ad appears only when
        // onInterstitialAdLoaded runs.
        atInterstitial.load();
    }

    /******************************************************************************************
     * 激励广告
     *******************************************************************************************/
    private void rewardedVideo(Context context, String unitId) {
        ATRewardVideoAd atRewardVideoAd = new ATRewardVideoAd(context, unitId);
        atRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //广告缓存加载成功回调
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //广告加载失败回调
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                //广告开始展示回调
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                //播完广告视频回调
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                //广告播放失败回调
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                //广告关闭回调
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                //广告被点击回调
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                //获得奖励回调
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }
        });
    }

    /**
     * Loads one native ad for unitId and shows it inside relativeLayout using NativeAppRender1.
     * The method returns at once, and the ad appears later from the load callback. When
     * CommonData.enableAd is false, no request is made and relativeLayout is left as it is.
     */
    public void nativeAd1(final Context context, String unitId, final RelativeLayout relativeLayout) {
        if (!CommonData.getInstance().enableAd()) {
            return;
        }

        //创建广告容器视图。
        final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(context);
        // Each call keeps its own view and loader, so slots loading at once each get their own ad.
        final ATNative[] request = new ATNative[1];

        // A local variable can't be read inside a listener created in its own initializer, so the
        // loader is also stored in request[0], which the callback reads once the load finishes.
        final ATNative atNative = request[0] = new ATNative(context, unitId, new ATNativeNetworkListener(){
            @Override
            public void onNativeAdLoaded() {
                //如有广告数据，渲染到anyThinkNativeAdView里。
                NativeAd nativeAd = request[0].getNativeAd();
                // When getNativeAd gives null, nothing is rendered and the slot keeps its current
                // content.
                if (nativeAd != null) {
                    //先将广告容器视图里的子View全部移除
                    if (anyThinkNativeAdView != null) {
                        // Clears whatever an earlier render left in the container, so the renderer
                        // starts from an empty view.
                        anyThinkNativeAdView.removeAllViews();
                        //然后再加入广告容器视图
                        if (anyThinkNativeAdView.getParent() == null) {
                            // Fills the slot in both directions, so the slot's own size decides
                            // how large the ad is.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            // Added only while the view has no parent, so a second load on the
                            // same view does not add it twice. It replaces an ad an earlier call
                            // left in relativeLayout and fills the whole of it.
                            relativeLayout.removeAllViews();
                            relativeLayout.addView(anyThinkNativeAdView, layoutParams);
                        }
                    }
                    // Every event callback is empty, so impressions and clicks are not acted on
                    // here.
                    nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) { }

                        @Override
                        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) { }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) { }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) { }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) { }

                        @Override
                        public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) { }

                    });

                    // Closing removes the container from relativeLayout, leaving the slot empty
                    // until another nativeAd call fills it.
                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            // Once the container is detached its parent is null, so a second close
                            // tap does nothing.
                            if (atNativeAdView.getParent() != null) {
                                ((ViewGroup)atNativeAdView.getParent()).removeView(atNativeAdView);
                                atNativeAdView.removeAllViews();
                            }
                        }
                    });
                    //调用Native广告的渲染接口来渲染广告View
                    NativeAppRender1 render = new NativeAppRender1();
                    // A new renderer for each loaded ad keeps its click list to this ad's five
                    // views, and getClickView is read only after rendering has filled it.
                    nativeAd.renderAdView(anyThinkNativeAdView, render);
                    //调用Native广告的prepare接口来准备广告
                    nativeAd.prepare(anyThinkNativeAdView, render.getClickView(), null);
                }
            }

            // Failures are ignored, and the slot keeps whatever it showed before.
            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });
        // The size is read in pixels when the request is made. A slot not yet laid out reports 0,
        // so the extras say 0 by 0, while a slot laid out at 1080 by 300 sends key_width 1080 and
        // key_height 300.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", relativeLayout.getWidth());
        localMap.put("key_height", relativeLayout.getHeight());
        // The extras are attached before makeAdRequest, which starts the asynchronous load that
        // later calls onNativeAdLoaded or onNativeAdLoadFail.
        atNative.setLocalExtra(localMap);

        //发起广告请求
        atNative.makeAdRequest();
    }

    /**
     * Same flow as nativeAd1, but rendered with NativeAppRender2.
     */
    public void nativeAd2(final Context context, String unitId, final RelativeLayout relativeLayout) {
        // The enableAd check runs once per call, so a slot requested while ads are off is not
        // filled later by itself.
        if (!CommonData.getInstance().enableAd()) {
            return;
        }

        //创建广告容器视图。
        final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(context);
        // Each call keeps its own view and loader, so slots loading at once each get their own ad.
        final ATNative[] request = new ATNative[1];

        // request[0] is how the listener reaches this loader, since atNative is not yet assigned
        // inside its own initializer.
        final ATNative atNative = request[0] = new ATNative(context, unitId, new ATNativeNetworkListener(){
            @Override
            public void onNativeAdLoaded() {
                //如有广告数据，渲染到anyThinkNativeAdView里。
                NativeAd nativeAd = request[0].getNativeAd();
                // If there is no ad object, the slot is not changed.
                if (nativeAd != null) {
                    //先将广告容器视图里的子View全部移除
                    if (anyThinkNativeAdView != null) {
                        anyThinkNativeAdView.removeAllViews();
                        //然后再加入广告容器视图
                        if (anyThinkNativeAdView.getParent() == null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            // Added only while the view has no parent, so it is never added twice.
                            // It replaces an ad an earlier call left in relativeLayout.
                            relativeLayout.removeAllViews();
                            // Because removeAllViews runs first, addView leaves this ad as the
                            // slot's only child.
                            relativeLayout.addView(anyThinkNativeAdView, layoutParams);
                        }
                    }
                    nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) { }

                        @Override
                        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) { }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) { }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) { }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) { }

                        @Override
                        public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) { }

                    });

                    // Tapping close detaches the container and clears it; the getParent guard
                    // means repeat taps do nothing.
                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            if (atNativeAdView.getParent() != null) {
                                ((ViewGroup)atNativeAdView.getParent()).removeView(atNativeAdView);
                                atNativeAdView.removeAllViews();
                            }
                        }
                    });
                    //调用Native广告的渲染接口来渲染广告View
                    NativeAppRender2 render = new NativeAppRender2();
                    // NativeAppRender2 fills the container from layout ad_style_native_ad_2; its
                    // click views are collected during this call and passed to prepare after it.
                    nativeAd.renderAdView(anyThinkNativeAdView, render);
                    //调用Native广告的prepare接口来准备广告
                    nativeAd.prepare(anyThinkNativeAdView, render.getClickView(), null);
                }
            }

            // There is no retry or fallback when a load fails.
            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });
        // Width and height are in pixels as laid out at call time, and both are 0 before layout.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", relativeLayout.getWidth());
        localMap.put("key_height", relativeLayout.getHeight());
        // Set before makeAdRequest so they travel with this request.
        atNative.setLocalExtra(localMap);

        //发起广告请求
        atNative.makeAdRequest();
    }

    /**
     * Same flow as nativeAd1, but rendered with NativeAppRender3.
     */
    public void nativeAd3(final Context context, String unitId, final RelativeLayout relativeLayout) {
        // When ads are switched off in CommonData, no container, loader or request is created.
        if (!CommonData.getInstance().enableAd()) {
            return;
        }

        //创建广告容器视图。
        final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(context);
        // Each call keeps its own view and loader, so slots loading at once each get their own ad.
        final ATNative[] request = new ATNative[1];

        // The one-element array lets onNativeAdLoaded reach the ATNative assigned here.
        final ATNative atNative = request[0] = new ATNative(context, unitId, new ATNativeNetworkListener(){
            @Override
            public void onNativeAdLoaded() {
                //如有广告数据，渲染到anyThinkNativeAdView里。
                NativeAd nativeAd = request[0].getNativeAd();
                // Proceeds only when an ad object is actually present.
                if (nativeAd != null) {
                    //先将广告容器视图里的子View全部移除
                    if (anyThinkNativeAdView != null) {
                        // Empties the container before NativeAppRender3 adds its layout.
                        anyThinkNativeAdView.removeAllViews();
                        //然后再加入广告容器视图
                        if (anyThinkNativeAdView.getParent() == null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            // Added only while the view has no parent, so it is never added twice.
                            // It replaces an ad an earlier call left in relativeLayout.
                            relativeLayout.removeAllViews();
                            // Any earlier ad in relativeLayout, from this or another nativeAd
                            // method, has just been removed, so the slot shows one ad.
                            relativeLayout.addView(anyThinkNativeAdView, layoutParams);
                        }
                    }
                    nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) { }

                        @Override
                        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) { }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) { }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) { }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) { }

                        @Override
                        public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) { }

                    });

                    // Detaching on close is guarded by getParent, so only the first tap changes
                    // anything.
                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            if (atNativeAdView.getParent() != null) {
                                ((ViewGroup)atNativeAdView.getParent()).removeView(atNativeAdView);
                                atNativeAdView.removeAllViews();
                            }
                        }
                    });
                    //调用Native广告的渲染接口来渲染广告View
                    NativeAppRender3 render = new NativeAppRender3();
                    // Rendering with a fresh NativeAppRender3 must come before reading its click
                    // views, which stay empty until then.
                    nativeAd.renderAdView(anyThinkNativeAdView, render);
                    //调用Native广告的prepare接口来准备广告
                    nativeAd.prepare(anyThinkNativeAdView, render.getClickView(), null);
                }
            }

            // A failed load leaves the slot unchanged.
            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });
        // For a slot measured at 720 by 200 pixels, the extras carry key_width 720 and key_height
        // 200.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", relativeLayout.getWidth());
        localMap.put("key_height", relativeLayout.getHeight());
        atNative.setLocalExtra(localMap);

        //发起广告请求
        atNative.makeAdRequest();
    }
}
