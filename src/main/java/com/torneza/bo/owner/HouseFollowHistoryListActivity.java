/*
 * Shows one house's follow-up history as a paged list, with the owner name, address and first
 * phone number in a header. initIntentData stores the house from the "info" extra and copies its
 * id into a request object shared by all loads. Each getDatas call restarts loader 0 with the page
 * index, and onCreateLoader writes offset and limit into that request before building the loader.
 * loadFinished turns the response into rows and a total page count. The adapter is kept in a field
 * so that onDestroy can call its stopVoice.
 */
package com.torneza.bo.owner;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.FollowHistoryListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.HouseFollowHistoryListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.FollowInfo;
import com.torneza.bean.HouseFollowHistoryListResult;
import com.torneza.bean.HouseFollowHistoryRequestInfo;
import com.torneza.bean.HouseInfo;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class HouseFollowHistoryListActivity extends
		BaseListActivity<FollowInfo, HouseFollowHistoryListResult> {

	private TextView tv_title;
	private TextView tv_name;
	protected ImageView btn_back;
	private TextView tv_address, tv_phone;
	private HouseInfo mHouseInfo;
	/**
	 * Shared by every loader this screen creates; only offset and limit change between pages.
	 */
	private HouseFollowHistoryRequestInfo mRequestInfo = new HouseFollowHistoryRequestInfo();
	private FollowHistoryListAdapter adapter;

	@Override
	protected void initIntentData(Bundle bundle) {
		mHouseInfo = (HouseInfo) bundle.getSerializable("info");
		if (mHouseInfo != null) {
			mRequestInfo.house_id = mHouseInfo.id;
	
		}
		// The superclass still gets the bundle after the house is read; the delegation history
		// screen does not make this call.
		super.initIntentData(bundle);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Runs before the base teardown and uses the adapter created in getAdapter.
		adapter.stopVoice();
		super.onDestroy();
	}

	private void initView() {
		tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		btn_back = (ImageView) findViewByIdExt(R.id.btn_back);
		tv_name = (TextView) findViewByIdExt(R.id.tv_name);
		tv_address = (TextView) findViewByIdExt(R.id.tv_address);
		tv_phone = (TextView) findViewByIdExt(R.id.tv_phone);

		btn_back.setOnClickListener(this);
		// The title is set in code; the layout is shared with the delegation variant.
		tv_title.setText(R.string.history_followup);
		tv_name.setText(mHouseInfo.owner_name);
		tv_address.setText(Tools.getReleaseString(
				getString(R.string.house_address),
				new String[] { mHouseInfo.resblock_name,
						mHouseInfo.building_name, mHouseInfo.unit_name,
						mHouseInfo.room_no }));
		// Only the first phone entry is displayed; the other entries are ignored.
		if (mHouseInfo.phone_info_list != null
				&& mHouseInfo.phone_info_list.size() > 0) {
			// FIXME 电话如何取
			tv_phone.setText(mHouseInfo.phone_info_list.get(0).phone);
		}

	}

	@Override
	protected View initHeaderChildView() {
		return View.inflate(this, R.layout.list_header_item_history_behavior,
				null);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_house_history_follow_or_delegation);

	}

	@Override
	protected BaseListAdapter<FollowInfo> getAdapter() {
		// Keeps the adapter in a field so onDestroy can reach it.
		adapter = new FollowHistoryListAdapter(this,1);
		return adapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void getDatas() {
		Bundle bundle = new Bundle();
		bundle.putInt("pageIndex", getPageIndex());
		// Restarting replaces loader 0, so onCreateLoader recomputes the offset from this bundle's
		// page index.
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	protected void loadFinished(int action, HouseFollowHistoryListResult result) {
		List<FollowInfo> mDatas = new ArrayList<FollowInfo>();
		// Zero pages is the default; a page count is set only when result, data and list are all
		// non-null, and then the list is copied in.
		setTotalPages(0);
		if(null != result) {
			if(null != result.data) {
				if(null != result.data.list) {
					setTotalPages(getTotalPages(result.data.total_cnt));
					mDatas.addAll(result.data.list);
				}
			}
		}
		setDatas(mDatas);	
	}

	@Override
	public Loader<HouseFollowHistoryListResult> onCreateLoader(int id,Bundle bundle) {
		// Page index times PAGE_SIZE gives the starting row, so page 0 starts at row 0 and page 1
		// at PAGE_SIZE; a missing key counts as page 0.
		mRequestInfo.offset = bundle.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
		mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
		
		return new HouseFollowHistoryListLoader(this,UriUtil.getUriHouseFollowHistory(), BaseParams
				.getInstance().getBaseParams(), mRequestInfo);
	}

}
