package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the interstitial ad com.anythink.interstitial.api.ATInterstitial: not served by
 * any registry; only the members this app calls. Ads are not rebuilt here: load() reports
 * onInterstitialAdLoaded on the main thread, and show() puts a plain placeholder (a dialog with
 * the text "广告") over the activity, reporting onInterstitialAdShow, and onInterstitialAdClose
 * when it is dismissed.
 */
public class ATInterstitial {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATInterstitialExListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        final ATInterstitialExListener target = listener;
        TextView textView = new TextView(activity);
        textView.setText("广告");
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(400);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(textView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (target != null) {
                    target.onInterstitialAdClose(new ATAdInfo());
                }
            }
        });
        dialog.show();
        if (target != null) {
            target.onInterstitialAdShow(new ATAdInfo());
        }
    }
}
