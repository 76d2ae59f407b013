/*
 * Shows a native splash ad inside frameLayout when ads are enabled, and moves on to MainActivity
 * when no ad is available, when the user skips it or when its time runs out. With ads disabled, it
 * waits three seconds on a background thread and then moves on. goMain starts MainActivity and
 * finishes this activity, so pressing back from MainActivity doesn't return here.
 */
package com.vellerio.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.splash.api.ATNativeSplash;
import com.anythink.nativead.splash.api.ATNativeSplashListener;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.vellerio.app.R;
import com.vellerio.app.common.AdConfig;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.base.BaseAppCompatActivity;
import com.vellerio.app.utils.ThreadPoolUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseAppCompatActivity {

    private static final String TAG = "SplashActivity::Java";

    private ATNativeSplash atNativeSplash;

    private FrameLayout frameLayout;

    /**
     * onCreate dereferences frameLayout right after super.onCreate, so this lookup must have run
     * by then.
     */
    @Override
    protected void initView() {

        frameLayout = findViewById(R.id.frameLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // If the layout declares MATCH_PARENT or WRAP_CONTENT, width and height hold those
        // negative constants rather than pixel sizes, and that is what goes into the map.
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

        if(CommonData.getInstance().enableAd()){

            GDTATRequestInfo GDTATRequestInfo = new com.anythink.network.gdt.GDTATRequestInfo("YOUR_GDT_APP_ID", "YOUR_GDT_UNIT_ID");
            GDTATRequestInfo.setAdSourceId("YOUR_AD_SOURCE_ID");

            Map<String, Object> map = new HashMap<>();
            map.put("key_width", layoutParams.width);
            map.put("key_height", layoutParams.height);

            // The ad renders into frameLayout using the placement id that AdConfig returns for
            // SPLASH. The map passes the container's declared size.
            atNativeSplash = new ATNativeSplash(this, frameLayout, null,
                    AdConfig.getInstance().getPlacementId("SPLASH")
                    , map, new ATNativeSplashListener() {
                @Override
                public void onNoAdError(String message) {

                    // Only the no-ad, skip and time-over callbacks leave the splash; load, show,
                    // click and tick leave the screen as it is.
                    goMain();
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {

                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {

                }

                @Override
                public void onAdTick(long l) {

                }

                @Override
                public void onAdSkip() {

                    goMain();
                }

                @Override
                public void onAdTimeOver() {

                    goMain();
                }
            });
        }
        else {

            // The fixed 3000 ms wait runs off the main thread so the UI stays responsive. goMain
            // is then posted back to the main thread.
            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {

                    SystemClock.sleep(3000);

                    ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            goMain();
                        }
                    });
                }
            });

        }
    }

    /**
     * finish() removes the splash from the back stack once MainActivity has been started.
     */
    private void goMain(){

        startActivity(new Intent(SplashActivity.this, MainActivity.class));

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
