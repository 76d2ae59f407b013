package com.vellerio.app.ads;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Test scaffolding: Umeng's real MobclickAgent leaves nothing a test can see (its init fails without
 * the asms library, so no event reaches its store), so this shadow writes down what the app hands
 * it, one line a call ("onResume MainActivity", "page_enter {category=page_enter, page_name=...}").
 * The list is emptied after each test by the test class.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        calls.add("setPageCollectionMode " + mode);
    }

    @Implementation
    protected static void onResume(Context context) {
        calls.add("onResume " + context.getClass().getSimpleName());
    }

    @Implementation
    protected static void onPause(Context context) {
        calls.add("onPause " + context.getClass().getSimpleName());
    }

    @Implementation
    protected static void onEventObject(Context context, String category, Map<String, Object> data) {
        calls.add(category + " " + new TreeMap<>(data));
    }
}
