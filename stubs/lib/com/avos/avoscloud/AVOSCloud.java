/*
 * Stand-in for the AVOS Cloud (LeanCloud) SDK, com.avos.avoscloud; no registry serves it.
 * Analytics only, and nothing is sent anywhere: with the debug log on, AVAnalytics writes what it
 * would report to android.util.Log.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVOSCloud {
    static final String TAG = "AVOSCloud";

    static boolean debugLog;

    public static void initialize(Context context, String appId, String appKey) {
        Log.i(TAG, "analytics stand-in for app " + appId + ", nothing is sent");
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLog = enabled;
    }
}
