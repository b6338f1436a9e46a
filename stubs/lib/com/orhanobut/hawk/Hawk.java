/*
 * Stand-in for the com.orhanobut.hawk library (no registry serves it).
 * A persistent key-value store: put(key, value) writes the value as its class name plus Gson
 * JSON into the storage set by Hawk.init(...)...buildRx();
 * get(key) reads it back as an object of the same class, also after a restart.
 * Generic types (List<X> etc.) come back with their raw class only.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

public final class Hawk {
    private static final String TAG = "Hawk";
    private static final Gson GSON = new Gson();

    private static Storage sStorage;
    private static LogLevel sLogLevel = LogLevel.NONE;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder();
    }

    static synchronized void install(Storage storage, LogLevel logLevel) {
        if (sStorage instanceof SqliteStorage && sStorage != storage) {
            ((SqliteStorage) sStorage).close();
        }
        sStorage = storage;
        sLogLevel = logLevel;
    }

    /**
     * Stores the value under the key; a null value removes the key.
     */
    public static synchronized <T> boolean put(String key, T value) {
        if (value == null) {
            log("remove " + key);
            return sStorage.remove(key);
        }
        String text = value.getClass().getName() + "@" + GSON.toJson(value);
        log("put " + key + " = " + text);
        return sStorage.put(key, text);
    }

    /**
     * The value stored under the key, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key) {
        String text = sStorage.get(key);
        if (text == null) {
            log("get " + key + " = null");
            return null;
        }
        log("get " + key + " = " + text);
        int at = text.indexOf('@');
        try {
            Class<?> type = Class.forName(text.substring(0, at), true, Hawk.class.getClassLoader());
            return (T) GSON.fromJson(text.substring(at + 1), type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Hawk: stored class not found for key " + key, e);
        }
    }

    private static void log(String message) {
        if (sLogLevel == LogLevel.FULL) {
            Log.d(TAG, message);
        }
    }
}
