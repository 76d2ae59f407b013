/*
 * Connects the push SDK's callbacks to the app; of the six overridden callbacks, just onMessage
 * does any work.
 */
package com.vellerio.app.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.vellerio.app.utils.PushUtils;

import java.util.Map;

/**
 * A received message is shown through PushUtils.notification; every other push callback is
 * overridden with an empty body.
 */
public class AppMessageReceiver extends MessageReceiver {
    /**
     * An empty body means notification-type pushes reaching this receiver run no app code.
     */
    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Title and content go to PushUtils exactly as the SDK delivers them, with no null or
        // empty checks here.
        PushUtils.notification(context, cPushMessage.getTitle(), cPushMessage.getContent());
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
