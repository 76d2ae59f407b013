package com.vellerio.app.my;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;

/**
 * The user's way into the My tab and its rows, for this package's tests.
 */
final class MyPages {

    private MyPages() {
    }

    /** Starts the app past its first start and taps the bottom bar's My item. */
    static Activity startOnMy() throws Exception {
        CommonData.getInstance().setFirstStart(false);
        Activity activity = AppStart.start(null);
        activity.findViewById(R.id.navigation_my).performClick();
        AppStart.runFor(300);
        return activity;
    }

    /**
     * The settings store (the MMKV stand-in) outlives a test; what these tests change goes back to a
     * fresh install's values, so that no later test starts with a resident notification or past its
     * first start.
     */
    static void restoreSettings() {
        CommonData data = CommonData.getInstance();
        data.setFirstStart(true);
        data.setLockScreenProtection(false);
        data.setResidentNoticeBoard(false);
        data.setBackgroundReminder(false);
    }

    /** Taps the list row (or the clickable view) that shows text. */
    static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        AppStart.runFor(300);
    }

    /** The list row that shows text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
