/*
 * Hosts a web form for a sell delegation and links native controls to the page's JavaScript. The
 * constructor creates a render object; initIntentData fills it with request headers and the house
 * id, and it is sent to initRender once, after the first page finishes loading. Back and the
 * finish bar call page functions instead of acting natively. The page signals back through special
 * URLs that close the screen or show or hide the finish bar.
 */
package com.torneza.bo.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.api.UriUtil;
import com.torneza.base.BaseWebViewActivity;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.OwnerDelegationWapData;
import com.torneza.bean.OwnerDelegationWapRender;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class OwnerDelegationWapActivity extends BaseWebViewActivity {
	
	// 底部完成
	private LinearLayout ll_finish;
	private TextView tv_title;
	private boolean isFirst = true;
	/**
	 * Serialized with fastjson and passed to initRender, so its field names form the JSON the page
	 * receives.
	 */
	private OwnerDelegationWapRender mWapRender;

	public OwnerDelegationWapActivity() {
		mWapRender = new OwnerDelegationWapRender();
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		HouseInfo info = (HouseInfo) bundle.getSerializable("info");
		mWapRender.headers = BaseParams.getInstance().getBaseParams();
		// info is read without a null check, so this screen needs the "info" extra.
		mWapRender.initData = new OwnerDelegationWapData(info.id, 1);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_delegation_wap);
		findViewById(R.id.btn_back).setOnClickListener(this);
		ll_finish = (LinearLayout) findViewByIdExt(R.id.ll_finish);
		ll_finish.setOnClickListener(this);
		tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		tv_title.setText(R.string.sell_delegation);
	}

	@Override
	protected String initUrl() {
		return UriUtil.OWNER_DELEGATION_WAP;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back only notifies the page; the screen closes when the page navigates to the
			// closewebview URL.
			mWebView.loadUrl("javascript:returnNative()");
			break;
		case R.id.ll_finish:
			mWebView.loadUrl("javascript:submit()");
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never closes the activity directly; closing is left
		// to the page.
		mWebView.loadUrl("javascript:returnNative()");
	}

	@Override
	protected WebViewClient initWebViewClient() {
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				currentUrl = url;
				// These exact URLs are signals from the page, not pages to load; any other URL is
				// loaded in the same view.
				if ("http://closewebview/".equals(currentUrl)) {
					finish();
				} else if ("http://header_btn?submit=1".equals(currentUrl)) {
					ll_finish.setVisibility(View.VISIBLE);
				}else if ("http://header_btn?submit=0".equals(currentUrl)) {
					ll_finish.setVisibility(View.GONE);
				} else {
					view.loadUrl(currentUrl);
				}
				// Returning true every time stops the WebView from handling navigation itself,
				// including for the signal URLs.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// isFirst makes initRender run only after the first page load; later navigations
				// do not send the data again.
				if (isFirst) {
					isFirst = false;
					mWebView.loadUrl("javascript:initRender(" + JSON.toJSONString(mWapRender) + ")");
				}
				
				super.onPageFinished(view, url);
			}

		};
		return webViewClient;
	}

}
