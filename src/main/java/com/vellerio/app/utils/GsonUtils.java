/*
 * Holds one lazily created Gson for the whole app, reached through a synchronized getInstance so
 * concurrent first calls get the same object.
 */
package com.vellerio.app.utils;

import com.google.gson.Gson;

/**
 * One shared Gson instance.
 */
public class GsonUtils {

    private static GsonUtils instance;

    private final Gson gson = new Gson();

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    private GsonUtils() {
    }

    public Gson getGson() {
        return gson;
    }
}
