/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk; no registry serves it).
 * The progress callback of the stand-in WebView, handed on from android.webkit.WebChromeClient.
 * By default nothing is done with the progress.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    /** newProgress runs from 0 to 100. */
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
