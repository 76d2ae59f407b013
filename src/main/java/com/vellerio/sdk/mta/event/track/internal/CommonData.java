package com.vellerio.sdk.mta.event.track.internal;

import android.content.Context;

/**
 * The library's context holder: the host app hands its context in before the first database call.
 */
public class CommonData {

    private static final CommonData INSTANCE = new CommonData();

    private Context context;

    public static CommonData getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
