/*
 * Base activity that shows a start URL from initUrl in a WebView from the com.tencent.smtt SDK.
 * onCreate sets the layout, pre-initialises the SDK, configures the view and installs the chrome
 * and page clients. It then loads the URL, or shows the no-network panel when there is no
 * connection. Link taps stay inside the view except tel: and sms: links, and a loading panel
 * covers the page until progress reaches 100.
 */
package com.torneza.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.view.MyWebView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @ClassName: BaseWebViewActivity
 * @Description: 异步请求数据的WebViewActivity基类
 */
public abstract class BaseWebViewActivity extends BaseActivity  {

	protected MyWebView mWebView;
	protected LinearLayout ll_loading, ll_no_net;
	protected String currentUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		QbSdk.preInit(this);
		mWebView = (MyWebView) findViewById(R.id.mWebView);
		ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
		ll_no_net = (LinearLayout) findViewByIdExt(R.id.ll_no_net);
		initWebViewConfig(mWebView);

		// currentUrl is also updated by MyWebViewClient on each intercepted link, so it holds the
		// last URL requested.
		currentUrl = initUrl();
		mWebView.setWebChromeClient(initWebChromeClient(ll_loading));
		mWebView.setWebViewClient(initWebViewClient());
		if (Tools.isConnectNet(this)) {
			mWebView.loadUrl(currentUrl);
		}else{
			// Without a connection nothing is loaded, and the no-network panel replaces the web
			// view.
			ll_no_net.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
		}
	}

	protected void  setContentView(){
		setContentView(R.layout.lib_webview);
	}

	private void initWebViewConfig(MyWebView mWebView) {
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条覆盖在内容区域之外
		mWebView.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
		mWebView.getSettings().setUseWideViewPort(false);
		mWebView.getSettings().setJavaScriptEnabled(true);// 启用JS脚本
		mWebView.getSettings().setSupportZoom(false);// 禁用放大、缩小功能
		mWebView.getSettings().setBuiltInZoomControls(false);
	}

	protected WebChromeClient initWebChromeClient(LinearLayout progressBar) {
		return new MyWebChromeClient(progressBar);
	}

	protected WebViewClient initWebViewClient() {
		return new MyWebViewClient();
	}
	
	/**
	 * init the url as the start url
	 */
	protected abstract String initUrl();

	protected class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// currentUrl takes every intercepted URL, including tel: and sms: links, which go out
			// as an ACTION_VIEW intent. Other URLs load in this view, and returning true means the
			// view never navigates on its own.
			currentUrl = url;
			// 判断url协议头，来确定是否其他应用程序来处理
			if (url.startsWith("tel:") || url.startsWith("sms:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(currentUrl);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	protected class MyWebChromeClient extends WebChromeClient {
		private LinearLayout mProgressBar;

		public MyWebChromeClient(LinearLayout progressBar) {
			mProgressBar = progressBar;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Each update below 100 keeps the panel shown and the page hidden; for example, 40
			// leaves the page hidden, and 100 swaps the two back.
			mProgressBar.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			if (newProgress == 100) {
				view.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
			}
		}
	}
}
