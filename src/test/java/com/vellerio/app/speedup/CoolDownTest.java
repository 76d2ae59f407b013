/*
 * Opens the cool-down page by class name from the home tab, then follows it from its in-progress
 * text to its result text and result cards, using SpeedUp's helpers to record and read the page.
 */
package com.vellerio.app.speedup;

import static com.vellerio.app.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellerio.app.AppStart;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.cool_down.CoolDownFragment;
import com.vellerio.app.ui.fragment.main.Main1Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 手机降温: its animation page, then the result page with its cards. */
@RunWith(RobolectricTestRunner.class)
public class CoolDownTest extends SpeedUp {

    /** Opened by name through MainActivity, as its card does: "正在为手机降温..." first, then "降温完成". */
    @Test
    public void opensAnimationThenResultWithCards() throws Exception {
        MainActivity activity = start(null);
        // Set up before the navigation so that the first page's state is captured.
        List<String> firstPage = firstStates(activity, "正在为手机降温...", "降温完成");

        activity.navigate(CoolDownFragment.class.getCanonicalName());
        // Lets the posted navigation run before the page is read.
        AppStart.advance(0);

        assertTrue(page(activity) instanceof CoolDownFragment);
        // Opened from home, so the start source is Main1Fragment.
        assertEquals(Main1Fragment.class.getCanonicalName(), startSource(activity));
        assertEquals(Arrays.asList("CoolDownFragment true false"), firstPage);
        // The result text appears later, so until waits for it.
        until("降温完成", () -> shows(activity, "降温完成"));
        assertFalse(shows(activity, "正在为手机降温..."));
        List<String> cards = cards(activity);
        assertTrue(cards.toString(), cards.get(0).equals("防蹭网") || cards.get(0).equals("一键加速"));
        // Exactly two cards: the chosen one, then the ad row.
        assertEquals(Arrays.asList(cards.get(0), "ad0"), cards);
    }
}
