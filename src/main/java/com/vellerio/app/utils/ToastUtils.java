package com.vellerio.app.utils;

import android.os.Looper;
import android.widget.Toast;

import com.vellerio.app.common.CommonData;

/**
 * Shows short toasts with the application context, from any thread.
 */
public class ToastUtils {

    private static ToastUtils instance;

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    private ToastUtils() {
    }

    /**
     * On the main thread the toast is shown at once; from a worker thread it is posted to the main
     * thread first.
     */
    public void show(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CommonData.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CommonData.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
