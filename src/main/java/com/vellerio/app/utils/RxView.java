package com.vellerio.app.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that ignore repeated taps: a click on a view within one second of that view's
 * last accepted click is dropped.
 */
public class RxView {

    /**
     * Minimum time between two accepted clicks on the same view, in milliseconds.
     */
    private static final long INTERVAL = 1000;

    public interface Action1<T> {
        void onClick(T t);
    }

    /**
     * Sets one throttled listener on each of the views; null views are skipped. Setting it again
     * on a view replaces the earlier listener.
     */
    public static void setOnClickListeners(Action1<View> action1, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                private long lastClickTime = -INTERVAL;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastClickTime < INTERVAL) {
                        return;
                    }
                    lastClickTime = now;
                    action1.onClick(v);
                }
            });
        }
    }
}
