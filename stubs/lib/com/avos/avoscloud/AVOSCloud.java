/*
 * Stand-in for the AVOS Cloud (LeanCloud) SDK, com.avos.avoscloud; no registry serves it.
 * Analytics only: initialize keeps the app id and turns the stand-in on, nothing is sent
 * anywhere; with the debug log on, AVAnalytics writes what it would report to android.util.Log.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVOSCloud {
    static final String TAG = "AVOSCloud";

    static volatile boolean initialized;
    static volatile boolean debugLog;
    private static String applicationId;

    public static void initialize(Context context, String appId, String appKey) {
        applicationId = appId;
        initialized = true;
        if (debugLog) {
            Log.d(TAG, "initialize " + appId);
        }
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLog = enabled;
        if (enabled) {
            Log.d(TAG, "debug log on, app " + applicationId);
        }
    }
}
