package com.vellerio.app.speedup;

import static com.vellerio.app.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 一键加速: its animation page, then the completed page with its cards, from the exit dialog and the slimming tab. */
@RunWith(RobolectricTestRunner.class)
public class OneClickAccelerationTest extends SpeedUp {

    /** From the exit dialog on home: the animation page, then "加速完成" with one card and an empty ad row. */
    @Test
    public void exitDialogOpensAnimationThenCompletedPageWithCards() throws Exception {
        MainActivity activity = start(null);
        List<String> firstPage = firstStates(activity, "正在加速...", "加速完成");

        exitDialogNow(activity);

        assertTrue(page(activity) instanceof OneClickAccelerationFragment);
        assertEquals(Main1Fragment.class.getCanonicalName(), startSource(activity));
        assertEquals(Arrays.asList("OneClickAccelerationFragment true false"), firstPage);
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
        until("加速完成", () -> shows(activity, "加速完成"));
        assertFalse(shows(activity, "正在加速..."));
        List<String> cards = cards(activity);
        assertEquals(2, cards.size());
        assertTrue(cards.get(0), cards.get(0).equals("微信清理") || cards.get(0).equals("最近文件"));
        assertEquals("ad0", cards.get(1));
    }

    /** The slimming tab's "立即加速" opens it with no START_SOURCE; its back pops to the slimming page. */
    @Test
    public void slimmingSpeedUpButtonOpensItAndBackPops() throws Exception {
        MainActivity activity = start(null);
        tap(activity, "瘦身");
        tap(activity, "立即加速");

        assertTrue(page(activity) instanceof OneClickAccelerationFragment);
        assertNull(startSource(activity));
        until("加速完成", () -> shows(activity, "加速完成"));
        tap(activity, "一键加速");
        assertEquals(R.id.mobilePhoneSlimmingFragment, destination(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
    }
}
