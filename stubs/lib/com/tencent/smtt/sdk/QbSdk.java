/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk; no registry serves it).
 * There is no X5 core here: preInit only notes that the web views run on the system
 * android.webkit.WebView, which the stand-in WebView always uses.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.Log;

public class QbSdk {
    private static final String TAG = "QbSdk";

    public static void preInit(Context context) {
        Log.i(TAG, "no X5 core, web pages use the system WebView");
    }
}
