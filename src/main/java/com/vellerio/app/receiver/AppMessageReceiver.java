package com.vellerio.app.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Every push callback is overridden with an empty body. Notifications and messages arrive here and
 * are ignored.
 */
public class AppMessageReceiver extends MessageReceiver {
    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
    }

    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String s) {
    }
}
