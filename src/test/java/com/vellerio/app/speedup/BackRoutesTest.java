package com.vellerio.app.speedup;

import static com.vellerio.app.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.vellerio.app.AppStart;
import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.cool_down.CoolDownFragment;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where each page's back goes, by the tab host named in its START_SOURCE. */
@RunWith(RobolectricTestRunner.class)
public class BackRoutesTest extends SpeedUp {

    /**
     * Opened by a tab's host (the exit dialog for 一键加速, MainActivity.navigate for 手机降温), the
     * title's back goes to that tab's own page: home, slimming or My, with the bottom bar back;
     * the hardware back key pops instead.
     */
    @Test
    public void backGoesToTheOpeningTabsOwnPage() throws Exception {
        MainActivity activity = start(null);
        String[] tabs = {null, "瘦身", "我的"};
        String[] hosts = {Main1Fragment.class.getCanonicalName(), Main2Fragment.class.getCanonicalName(), Main3Fragment.class.getCanonicalName()};
        int[] ownPages = {R.id.homeFragment, R.id.mobilePhoneSlimmingFragment, R.id.myFragment};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                tap(activity, tabs[i]);
            }
            exitDialogNow(activity);
            assertTrue(page(activity) instanceof OneClickAccelerationFragment);
            assertEquals(hosts[i], startSource(activity));
            tap(activity, "一键加速");
            assertEquals("tab " + i, ownPages[i], destination(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());

            activity.navigate(CoolDownFragment.class.getCanonicalName());
            AppStart.advance(0);
            assertEquals(hosts[i], startSource(activity));
            tap(activity, "手机降温");
            assertEquals("tab " + i, ownPages[i], destination(activity));
        }

        activity.navigate(CoolDownFragment.class.getCanonicalName());
        AppStart.advance(0);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.advance(0);
        assertEquals(R.id.myFragment, destination(activity));
    }
}
