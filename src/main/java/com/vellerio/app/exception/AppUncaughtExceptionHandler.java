/*
 * Singleton that installs itself as the process default uncaught-exception handler when first
 * obtained, chaining to whatever handler was default before it.
 */
package com.vellerio.app.exception;

public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static AppUncaughtExceptionHandler instance;

    private Thread.UncaughtExceptionHandler previousHandler;

    public static synchronized AppUncaughtExceptionHandler getInstance() {
        if (instance == null)
            instance = new AppUncaughtExceptionHandler();
        return instance;
    }

    private AppUncaughtExceptionHandler() {
        init();
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps a repeated init call from storing this handler as its own
        // predecessor, which would make uncaughtException call itself without end.
        if (current != this)
            previousHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Prints the stack trace, then passes the exception to the previous default handler.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        if (previousHandler != null)
            previousHandler.uncaughtException(t, e);
    }
}
