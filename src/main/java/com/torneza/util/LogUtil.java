/*
 * Forwards info and error messages, optionally with a throwable, to android.util.Log under the
 * caller's tag.
 */
package com.torneza.util;

import android.util.Log;

/**
 * 日志输出（android.util.Log），msg 为 null 时记为 "null"。
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
