package com.vellerio.app;

import android.app.Application;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.sdk.UM;

/**
 * The app's start: hands the context to CommonData before anything reads it, then starts the SDKs.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonData.getInstance().setContext(this);
        UM.getInstance().init(this);
        com.vellerio.app.sdk.TopOn.getInstance().init(this);
    }
}
