/*
 * Registers the device with the Alibaba Cloud push service and, on Android 8.0 and later, first
 * creates a notification channel for incoming pushes. Callers take the single shared object from
 * getInstance and call initCloudChannel with a context. The channel is built before the push
 * service is initialised and registered, and the result of registration only reaches the app log.
 */
package com.vellerio.app.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.utils.AppLogUtils;

public class AliyunPush {
    private static final String TAG = "AliyunPush::Java";

    private static AliyunPush instance;
    /**
     * Creates the shared object on the first call and returns that same object afterwards.
     */
    public static AliyunPush getInstance() {
        if (instance == null) {
            instance = new AliyunPush();
        }
        return instance;
    }

    public void initCloudChannel(final Context context) {
        //创建notificationChannel
        createNotificationChannel();

        PushServiceFactory.init(context);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // register completes asynchronously, and both callbacks only log, so the caller is never
        // told whether registration worked.
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                AppLogUtils.log(TAG, "onSuccess" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                AppLogUtils.log(TAG, "onFailed errorCode :　" + errorCode + "　errorMessage　: " + errorMessage);

            }
        });
    }

    //创建通知渠道
    private void createNotificationChannel() {
        // Notification channels exist only from API 26 (Android 8.0), so on older devices this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = "1";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "notification channel";
            // 用户可以看到的通知渠道的描述
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // The values are off and on times in milliseconds, starting with the delay: wait 100,
            // vibrate 200, pause 300, vibrate 400, and so on, 2800 ms in all.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            NotificationManager mNotificationManager = (NotificationManager)CommonData.getInstance().getContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The manager comes from the context held by CommonData, not the one passed to
            // initCloudChannel, so CommonData must hold a context before this runs.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
