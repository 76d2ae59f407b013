package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for com.alibaba.sdk.android.push.MessageReceiver (Aliyun push): not served by any
 * registry; only the members this app calls. A receiver that hands a push broadcast to the
 * callback its "type" extra names.
 * <p>
 * Broadcast: action {@link #ACTION} (this project's own name; the action is not checked, the
 * manifest decides what reaches the receiver), extras (all strings unless said):
 * <ul>
 * <li>"type": "message" -> onMessage(context, CPushMessage(title, content));
 * "notification" -> onNotification(context, title, content, extra map);
 * "notification_opened" -> onNotificationOpened(context, title, content, extra JSON text);
 * "notification_clicked_no_action" -> onNotificationClickedWithNoAction(context, title, content,
 * extra JSON text);
 * "notification_received_in_app" -> onNotificationReceivedInApp(context, title, content, extra
 * map, open_type, open_activity, open_url);
 * "notification_removed" -> onNotificationRemoved(context, message_id);</li>
 * <li>"message_id", "title", "content" (the message body, or the notification's summary);</li>
 * <li>"extra": a JSON object of strings, e.g. {"page":"home"} (missing: empty map, "{}");</li>
 * <li>"open_type" (int, default 0), "open_activity", "open_url".</li>
 * </ul>
 * Other types are logged and dropped.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vellerio.app.push.MESSAGE_RECEIVED";
    private static final String TAG = "MessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        String messageId = intent.getStringExtra("message_id");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String extra = intent.getStringExtra("extra");
        if (extra == null) {
            extra = "{}";
        }
        if ("message".equals(type)) {
            onMessage(context, new CPushMessage(title, content));
        } else if ("notification".equals(type)) {
            onNotification(context, title, content, toMap(extra));
        } else if ("notification_opened".equals(type)) {
            onNotificationOpened(context, title, content, extra);
        } else if ("notification_clicked_no_action".equals(type)) {
            onNotificationClickedWithNoAction(context, title, content, extra);
        } else if ("notification_received_in_app".equals(type)) {
            onNotificationReceivedInApp(context, title, content, toMap(extra),
                    intent.getIntExtra("open_type", 0),
                    intent.getStringExtra("open_activity"), intent.getStringExtra("open_url"));
        } else if ("notification_removed".equals(type)) {
            onNotificationRemoved(context, messageId);
        } else {
            Log.w(TAG, "push broadcast of unknown type dropped: " + type);
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, "extra is no JSON object: " + json);
        }
        return map;
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
