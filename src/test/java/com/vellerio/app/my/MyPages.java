package com.vellerio.app.my;

import android.app.Activity;

import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;

/**
 * The way into the My tab, and its settings back as a fresh install has them, for this package's tests.
 */
final class MyPages {

    private MyPages() {
    }

    /** Starts the app past its first start and taps the bottom bar's My item. */
    static Activity startOnMy() throws Exception {
        Activity activity = Phone.start(null);
        Phone.tap(activity.findViewById(R.id.navigation_my));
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
}
