package com.vellerio.app.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a shared pool of worker threads, or posts it to the main thread.
 */
public class ThreadPoolUtils {

    private static ThreadPoolUtils instance;

    /**
     * A cached pool grows as needed, so long-running loops and sleeps in some tasks never hold
     * back the others.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    private ThreadPoolUtils() {
    }

    /**
     * Runs the task on a worker thread, never on the caller's thread.
     */
    public void runSubThread(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * Posts the task to the main looper; it runs later even when called from the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }
}
