/*
 * Stand-in for the AVOS Cloud (LeanCloud) SDK, com.avos.avoscloud; no registry serves it.
 * Page and event statistics: nothing is sent; once AVOSCloud is initialized and its debug log
 * is on, each page visit (with its time on screen) and each event is written to android.util.Log.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class AVAnalytics {
    // when each page came on screen
    private static final Map<Context, Long> sResumed = new WeakHashMap<Context, Long>();

    public static synchronized void onResume(Context context) {
        sResumed.put(context, SystemClock.elapsedRealtime());
        log("page start " + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        Long start = sResumed.remove(context);
        long ms = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        log("page end " + context.getClass().getSimpleName() + " after " + ms + " ms");
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " [" + label + "] in " + context.getClass().getSimpleName());
    }

    private static void log(String message) {
        if (AVOSCloud.initialized && AVOSCloud.debugLog) {
            Log.d(AVOSCloud.TAG, message);
        }
    }
}
