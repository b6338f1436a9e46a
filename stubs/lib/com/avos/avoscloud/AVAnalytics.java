/*
 * Stand-in for the AVOS Cloud (LeanCloud) SDK, com.avos.avoscloud; no registry serves it.
 * Page and event statistics: nothing is sent; with AVOSCloud's debug log on, each page start and
 * end and each event is written to android.util.Log.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVAnalytics {

    public static void onResume(Context context) {
        log("page start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("page end " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " [" + label + "] in " + context.getClass().getSimpleName());
    }

    private static void log(String message) {
        if (AVOSCloud.debugLog) {
            Log.d(AVOSCloud.TAG, message);
        }
    }
}
