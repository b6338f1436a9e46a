/*
 * Shows a web page for one item passed as the "info" extra: the title bar shows its trimmed title,
 * and initUrl returns its url. info must be set before setContentView runs, because both
 * setContentView and initUrl read it.
 */
package com.torneza.bo.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.base.BaseWebViewActivity;
import com.torneza.bean.DynamicInfo;
import com.torneza.bo.R;
import com.torneza.util.Tools;

public class NewsDetailActivity extends BaseWebViewActivity {

	private DynamicInfo info;

	@Override
	protected void initIntentData(Bundle bundle) {
		info = (DynamicInfo) bundle.getSerializable("info");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_news_detail);
		TextView tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		tv_title.setText(Tools.trim(info.title));

		findViewByIdExt(R.id.btn_close).setOnClickListener(this);
	}

	@Override
	protected String initUrl() {
		return info.url;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			finish();
			break;
		}
	}

}
