/*
 * Runs the buy delegation form as a web page inside a WebView and drives it from native code. When
 * the first page finishes loading, the request headers and the customer's ids are serialized to
 * JSON and passed to the page's initRender function. The page signals back by navigating to fixed
 * pseudo URLs, which the client intercepts to close the screen or to show or hide the confirm
 * button. Back and confirm presses are forwarded to the page's returnNative and submit functions
 * instead of being handled natively.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.api.UriUtil;
import com.torneza.base.BaseWebViewActivity;
import com.torneza.bean.CustomerDelegationWapData;
import com.torneza.bean.CustomerDelegationWapRender;
import com.torneza.bean.CustomerInfo;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CustomerDelegationWapActivity extends BaseWebViewActivity {
	private LinearLayout ll_finish;
	/**
	 * Guards initRender so that it runs once, after the first page finishes loading.
	 */
	private boolean isFirst = true;
	private TextView tv_title;

	private CustomerDelegationWapRender mWapRender = new CustomerDelegationWapRender();

	@Override
	protected void initIntentData(Bundle bundle) {
		CustomerInfo info = (CustomerInfo) bundle.getSerializable("info");
		mWapRender.headers = BaseParams.getInstance().getBaseParams();
		// The intent must carry an "info" customer; its se_id and id become the page's initial
		// data.
		mWapRender.initData = new CustomerDelegationWapData(info.se_id, info.id,
				1);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_delegation_wap);
		findViewById(R.id.btn_back).setOnClickListener(this);
		ll_finish = (LinearLayout) findViewByIdExt(R.id.ll_finish);
		ll_finish.setOnClickListener(this);
		tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		tv_title.setText(R.string.buy_delegation);
	}

	@Override
	protected String initUrl() {
		return UriUtil.CUSTOMER_DELEGATION_WAP;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			mWebView.loadUrl("javascript:returnNative()");
			break;
		case R.id.ll_finish:
			mWebView.loadUrl("javascript:submit()");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key is handed to the page instead of finishing the activity directly.
		mWebView.loadUrl("javascript:returnNative()");
	}

	@Override
	protected WebViewClient initWebViewClient() {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				currentUrl = url;
				// These URLs are messages rather than pages. Matching is exact, so any extra query
				// text falls through to a normal load.
				if ("http://closewebview/".equals(currentUrl)) {
					finish();
				} else if ("http://header_btn?submit=1".equals(currentUrl)) {// 显示确定按钮
					ll_finish.setVisibility(View.VISIBLE);
				} else if ("http://header_btn?submit=0".equals(currentUrl)) {// 隐藏确定按钮
					ll_finish.setVisibility(View.GONE);
				} else {
					view.loadUrl(currentUrl);
				}
				// Returning true stops the WebView's own navigation; ordinary links are loaded
				// explicitly in the branch above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished fires for every loaded page, so without the flag initRender would
				// be injected again on each navigation.
				if (isFirst) {
					isFirst = false;
					mWebView.loadUrl("javascript:initRender("
							+ JSON.toJSONString(mWapRender) + ")");
				}
				super.onPageFinished(view, url);
			}
		};
	}
}
