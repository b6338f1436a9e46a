/*
 * Hosts a web page for a sell-delegation form and talks to it both ways. After the first page load
 * it calls the page's initRender with a JSON object holding base request headers and data built
 * from the house id. The native back and finish buttons call the page's returnNative and submit
 * functions. The page answers by navigating to special addresses that the WebViewClient intercepts
 * to close the screen or show and hide the finish button. Any other address loads in the same
 * view.
 */
package com.torneza.bo.newowner;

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

	private LinearLayout ll_finish;
	private TextView tv_title;

	private boolean isFirst = true;
	private OwnerDelegationWapRender mWapRender = new OwnerDelegationWapRender();

	@Override
	protected void initIntentData(Bundle bundle) {
		// The starting bundle must carry a HouseInfo under "info"; without it info.id throws.
		HouseInfo info = (HouseInfo) bundle.getSerializable("info");
		mWapRender.headers = BaseParams.getInstance().getBaseParams();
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
	protected WebViewClient initWebViewClient() {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every URL is stored in currentUrl and consumed by returning true, so ordinary
				// addresses load only through the explicit loadUrl below.
				currentUrl = url;

				// 页面通过特殊地址通知原生关闭页面或切换提交按钮
				if ("http://closewebview/".equals(currentUrl)) {
					finish();
				} else if ("http://header_btn?submit=1".equals(currentUrl)) {
					ll_finish.setVisibility(View.VISIBLE);
				} else if ("http://header_btn?submit=0".equals(currentUrl)) {
					ll_finish.setVisibility(View.GONE);
				} else {
					view.loadUrl(currentUrl);
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// isFirst limits initRender to the first finished page, so later navigations do
				// not send the data again.
				if (isFirst) {
					isFirst = false;
					mWebView.loadUrl("javascript:initRender(" + JSON.toJSONString(mWapRender) + ")");
				}
				super.onPageFinished(view, url);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				// Back does not finish the screen itself; the page decides and closes it by
				// navigating to the close address.
				mWebView.loadUrl("javascript:returnNative()");
				break;
			case R.id.ll_finish:
				mWebView.loadUrl("javascript:submit()");
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the system back key never closes the screen directly; it goes
		// through the page like the on-screen back button.
		mWebView.loadUrl("javascript:returnNative()");
	}

}
