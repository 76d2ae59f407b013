package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV (com.tencent.mmkv.MMKV): the served artifact carries only Android native
 * libraries, which cannot load on a host JVM; only the members this app calls. Values are kept
 * in Android's SharedPreferences (file "mmkv.default"), so they persist across starts.
 * <p>
 * The callers write the SharedPreferences-style chain mmkv.putBoolean(k, v).apply(): a put is
 * collected in an editor and apply() stores it.
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Must run before defaultMMKV; a new context (a new process) binds defaultMMKV anew. Returns the folder the values are stored under.
     */
    public static String initialize(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
        defaultInstance = null;
        return appContext.getFilesDir().getParent() + "/shared_prefs";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize(Context) must be called first");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        editor().putInt(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        editor().putLong(key, value);
        return this;
    }

    private synchronized SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    /**
     * Stores the values put since the last apply.
     */
    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
