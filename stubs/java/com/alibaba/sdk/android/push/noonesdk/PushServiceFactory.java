package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Aliyun push): not served
 * by any registry; only the members this app calls. Hands out the one CloudPushService.
 */
public class PushServiceFactory {
    private static CloudPushService cloudPushService;

    public static synchronized void init(Context context) {
        if (cloudPushService == null) {
            cloudPushService = new CloudPushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (cloudPushService == null) {
            throw new IllegalStateException("PushServiceFactory.init(Context) must be called first");
        }
        return cloudPushService;
    }
}
