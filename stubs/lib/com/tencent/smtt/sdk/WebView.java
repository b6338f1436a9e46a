/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk; no registry serves it).
 * The X5 web view as a frame around a system android.webkit.WebView (getView()): loading and
 * settings are handed on to it, and its client callbacks are handed
 * back to the app's WebViewClient and WebChromeClient with this view as their view.
 */
package com.tencent.smtt.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient client;
    private WebChromeClient chromeClient;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client != null && client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (client != null) {
                    client.onPageFinished(WebView.this, url);
                }
            }
        });
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(WebView.this, newProgress);
                }
            }
        });
    }

    /** The system WebView that shows the pages. */
    public android.webkit.WebView getView() {
        return webView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client;
    }

    /** Also runs "javascript:..." URLs in the current page. */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        // null while the super constructor runs, before the inner view exists
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (webView != null) {
            webView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        super.setScrollBarStyle(style);
        if (webView != null) {
            webView.setScrollBarStyle(style);
        }
    }
}
