/*
 * Checks that analytics calls from the running app reach the Umeng agent, read back from the lines
 * ShadowMobclickAgent records. One test starts the app past first start and looks for the page
 * collection mode, resume, page enter and exit, button click and pause lines; the other feeds
 * AppTrack and UM maps directly and expects only the map with a String category to be recorded.
 * The shadow's call list is static, so reset empties it after each test.
 */
package com.vellerio.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.vellerio.app.AppStart;
import com.vellerio.app.ShadowMobclickAgent;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.sdk.UM;
import com.vellerio.app.sdk.track.AppTrack;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.my.MyFragment;
import com.vellerio.app.ui.fragment.network_details.NetworkDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics from the app's start: UM.init, MainActivity's resume/pause, the pages' page_enter/page_exit
 * and the buttons' button_click events through AppTrack -> UM -> MobclickAgent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class AnalyticsTest {

    /** The calls, and the first-start flag the MMKV stand-in keeps for the whole run, back as a fresh install has them. */
    @After
    public void reset() {
        // calls is static and shared by every test class using the shadow, so leftovers would
        // break later contains and index checks.
        ShadowMobclickAgent.calls.clear();
        CommonData.getInstance().setFirstStart(true);
    }

    /**
     * Builds the line the shadow records for a page event: the category, then the event map
     * printed in key order by TreeMap, so category comes before page_name, e.g. "page_enter
     * {category=page_enter, page_name=" followed by the page's canonical name and "}".
     */
    private static String page(String category, Class<?> page) {
        return category + " {category=" + category + ", page_name=" + page.getCanonicalName() + "}";
    }

    @Test
    public void pagesButtonsAndActivityReachMobclickAgent() throws Exception {
        // Past first start the home page opens rather than the permission page, so HomeFragment's
        // page_enter can appear.
        CommonData.getInstance().setFirstStart(false);
        Activity main = AppStart.start(null);

        assertTrue(ShadowMobclickAgent.calls.contains("setPageCollectionMode AUTO"));
        assertTrue(ShadowMobclickAgent.calls.contains("onResume MainActivity"));
        assertTrue(ShadowMobclickAgent.calls.contains(page("page_enter", HomeFragment.class)));
        // MyFragment's enter is expected right from start, although the My tab is never clicked.
        assertTrue(ShadowMobclickAgent.calls.contains(page("page_enter", MyFragment.class)));

        // Emptied so that index 0 below is the first call the signal click produces.
        ShadowMobclickAgent.calls.clear();
        // A connected Wi-Fi network is set first, so the signal card has a network whose details
        // to open.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.findViewById(R.id.relativeLayoutSignal).performClick();
        AppStart.runFor(300);
        // The click event is recorded before the page change lines; TreeMap ordering puts
        // button_name before category.
        assertEquals("button_click {button_name=网络详情, category=button_click}", ShadowMobclickAgent.calls.get(0));
        assertTrue(ShadowMobclickAgent.calls.contains(page("page_exit", HomeFragment.class)));
        assertTrue(ShadowMobclickAgent.calls.contains(page("page_enter", NetworkDetailsFragment.class)));

        // Pause is driven through the instrumentation so MainActivity's onPause reaches the agent.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertTrue(ShadowMobclickAgent.calls.contains("onPause MainActivity"));
    }

    @Test
    public void eventWithoutStringCategoryIsDropped() {
        // No activity is launched in this test, so only the three track calls below can add lines.
        ShadowMobclickAgent.calls.clear();
        Map<String, String> noCategory = new HashMap<>();
        noCategory.put("button_name", "手机加速");
        // No category key at all: nothing is recorded.
        AppTrack.track(noCategory);
        Map<String, Object> numberCategory = new HashMap<>();
        numberCategory.put("category", 1);
        // A category that is an Integer, sent straight to UM, is dropped too.
        UM.getInstance().track(numberCategory);
        Map<String, String> event = new HashMap<>();
        event.put("category", "button_click");
        // Only this map, whose category is a String, is expected to be recorded.
        AppTrack.track(event);

        assertEquals("[button_click {category=button_click}]", ShadowMobclickAgent.calls.toString());
    }
}
