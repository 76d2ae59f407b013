package com.vellerio.app.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a shared pool of worker threads, or posts it to the main thread.
 */
public class ThreadPoolUtils {

    private static ThreadPoolUtils instance;

    /**
     * A cached pool grows as needed, so long-running loops and sleeps in some tasks never hold
     * back the others. Its threads are daemons and never keep the process alive by themselves.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ThreadPoolUtils-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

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
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
