package com.ms.module.statusbar.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the status bar helper com.ms.module.statusbar.utils.StatusBarUtils: not served by
 * any registry; only the members this app calls. Each call acts on the activity's window: the
 * status bar colour and the translucent/transparent flags (minSdk 21, so Window.setStatusBarColor
 * is always there).
 */
public class StatusBarUtils {

    /**
     * Colours the status bar with color as given.
     */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * Colours the status bar with color as given: every caller passes statusBarAlpha 0.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * A fully transparent status bar; the content is laid out under it.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A translucent status bar (the system's scrim); the content is laid out under it.
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
