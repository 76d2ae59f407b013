package com.vellerio.app.wifi;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the events the app hands to Umeng, so a test can read what AppTrack sent. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    static final List<Map<String, Object>> EVENTS = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void onEventObject(Context context, String category, Map<String, Object> data) {
        EVENTS.add(data);
    }
}
