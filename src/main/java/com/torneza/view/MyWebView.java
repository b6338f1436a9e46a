/*
 * A layout-inflatable subclass of the com.tencent.smtt.sdk WebView that adds only the two-argument
 * constructor.
 */
package com.torneza.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面里使用的 WebView（lib_webview 中的 mWebView），设置由 BaseWebViewActivity 完成
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
