package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for com.alibaba.sdk.android.push.CloudPushService (Aliyun push): not served by any
 * registry; only the members this app calls. There is no push server: register() registers this
 * install locally. It gives the install a device id (32 hex digits, made once and kept in the
 * SharedPreferences file "push.service") and answers CommonCallback.onSuccess(deviceId) on the
 * main thread. Pushes reach the app as broadcasts to its MessageReceiver (see there).
 */
public class CloudPushService {

    public void register(Context context, final CommonCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("push.service", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", deviceId).apply();
        }
        final String response = deviceId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}
