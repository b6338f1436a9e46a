/*
 * Shows the Dingding building list using the shared disc-list loading and paging. It inflates its
 * own layout, titled with the owner-data string, and opened items carry DING_DING as their type.
 */
package com.torneza.bo.owner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.api.UriUtil;
import com.torneza.bo.R;
import com.torneza.util.UIUtils;

/**
 * 楼盘列表
 * 
 */
public class JJListFragment extends DutyOrMaintainDiscListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_customer_source_main,
				container, false);

		TextView tv_title = (TextView) findViewById(view, R.id.tv_title);
		tv_title.setText(UIUtils.getString(R.string.owner_data));

		// Called before returning, so the base list is bound to this layout's views.
		initViews(view);

		return view;
	}

	@Override
	protected String getUriDiscList() {
		return UriUtil.getUriDingDingResblockList();
	}

	@Override
	protected int setDiscType() {
		return DiscType.DING_DING;
	}

}
