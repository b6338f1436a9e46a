/*
 * Stand-in for the com.orhanobut.hawk library (no registry serves it).
 * A persistent key-value store: put(key, value) writes the value as its class name plus Gson
 * JSON (AES-encrypted unless NO_ENCRYPTION) into the storage set by Hawk.init(...)...buildRx();
 * get(key) reads it back as an object of the same class, also after a restart.
 * Generic types (List<X> etc.) come back with their raw class only.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Hawk {
    private static final String TAG = "Hawk";
    private static final String KEY_PREFS = "hawk_key";
    private static final Gson GSON = new Gson();

    private static Storage sStorage;
    private static HawkBuilder.EncryptionMethod sEncryption;
    private static LogLevel sLogLevel = LogLevel.NONE;
    private static byte[] sKey;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static synchronized void install(Context context, Storage storage,
                                     HawkBuilder.EncryptionMethod encryption, LogLevel logLevel) {
        if (sStorage instanceof SqliteStorage && sStorage != storage) {
            ((SqliteStorage) sStorage).close();
        }
        sStorage = storage;
        sEncryption = encryption;
        sLogLevel = logLevel;
        sKey = encryption == HawkBuilder.EncryptionMethod.NO_ENCRYPTION ? null : loadKey(context);
    }

    /**
     * Stores the value under the key; a null value removes the key.
     */
    public static synchronized <T> boolean put(String key, T value) {
        checkInit();
        if (value == null) {
            log("remove " + key);
            return sStorage.remove(key);
        }
        String text = value.getClass().getName() + "@" + GSON.toJson(value);
        log("put " + key + " = " + text);
        return sStorage.put(key, sKey == null ? text : encrypt(text));
    }

    /**
     * The value stored under the key, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key) {
        checkInit();
        String stored = sStorage.get(key);
        if (stored == null) {
            log("get " + key + " = null");
            return null;
        }
        String text = sKey == null ? stored : decrypt(stored);
        log("get " + key + " = " + text);
        int at = text.indexOf('@');
        try {
            Class<?> type = Class.forName(text.substring(0, at), true, Hawk.class.getClassLoader());
            return (T) GSON.fromJson(text.substring(at + 1), type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Hawk: stored class not found for key " + key, e);
        }
    }

    private static void checkInit() {
        if (sStorage == null) {
            throw new IllegalStateException("Hawk is not built: call Hawk.init(context)...buildRx() first");
        }
    }

    private static void log(String message) {
        if (sLogLevel == LogLevel.FULL) {
            Log.d(TAG, message);
        }
    }

    // 128-bit AES key, made once and kept in the app's own preferences
    private static byte[] loadKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString("key", null);
        if (saved != null) {
            return Base64.decode(saved, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    // the random IV goes in front of the cipher text
    private static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Hawk: encryption failed", e);
        }
    }

    private static String decrypt(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sKey, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("Hawk: decryption failed", e);
        }
    }
}
