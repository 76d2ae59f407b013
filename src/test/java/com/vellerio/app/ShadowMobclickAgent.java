package com.vellerio.app;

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
 * EVENTS keeps each event's attributes as handed over. The lists are emptied by the test classes.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static final List<Map<String, Object>> EVENTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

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
        EVENTS.add(data);
    }
}
