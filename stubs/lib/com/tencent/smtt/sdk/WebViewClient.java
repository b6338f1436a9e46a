/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk; no registry serves it).
 * The page callbacks of the stand-in WebView, handed on from android.webkit.WebViewClient.
 * The defaults let the view load every URL itself and do nothing when a page finishes.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** True when the app handled the URL; false lets the view load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
