/*
 * Startup runs in onCreate as a fixed sequence: the context goes into CommonData first, then crash
 * handling, push, the resident notification, analytics and ads each start in turn.
 */
package com.vellerio.app;

import android.app.Application;

import androidx.core.app.config.NotificationUtils;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.exception.AppUncaughtExceptionHandler;
import com.vellerio.app.sdk.AliyunPush;
import com.vellerio.app.sdk.TopOn;
import com.vellerio.app.sdk.UM;

/**
 * The app's start: hands the context to CommonData before anything reads it, then starts the SDKs.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonData.getInstance().setContext(this);
        // Only getInstance is called here; the returned handler is not kept.
        AppUncaughtExceptionHandler.getInstance();
        AliyunPush.getInstance().initCloudChannel(this);
        NotificationUtils.residentNotification(this, CommonData.getInstance().residentNoticeBoard());
        UM.getInstance().init(this);
        TopOn.getInstance().init(this);
    }
}
