package com.vellerio.app.exception;

/**
 * Creating the singleton installs it as the default handler for every thread.
 */
public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static AppUncaughtExceptionHandler instance;

    public static synchronized AppUncaughtExceptionHandler getInstance() {
        if (instance == null)
            instance = new AppUncaughtExceptionHandler();
        return instance;
    }

    private AppUncaughtExceptionHandler() {
        init();
    }

    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(this::uncaughtException);
    }

    /**
     * Only prints the stack trace; no other handler is called afterward.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
    }
}
