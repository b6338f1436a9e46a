/*
 * Shows one house's delegation records as a paged list, under a header with the owner name,
 * address and first phone number. The house arrives in the "info" extra, and its id goes into a
 * request object that every page load reuses. getDatas restarts loader 0 with the current page
 * index. onCreateLoader turns that index into offset and limit on the shared request and builds
 * the loader. loadFinished flattens the result into a list and a page count for the base list.
 */
package com.torneza.bo.owner;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.HouseDelegationHistoryListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.HouseDelegationHistoryListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.HouseDelegationHistoryListResult;
import com.torneza.bean.HouseDelegationHistoryRequestInfo;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.SeDelegationInfo;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class HouseDelegationHistoryListActivity extends
		BaseListActivity<SeDelegationInfo, HouseDelegationHistoryListResult> {

	private TextView tv_name;
	protected ImageView btn_back;
	private TextView tv_address, tv_phone;
	private HouseInfo mHouseInfo;
	private HouseDelegationHistoryListAdapter mListAdapter;
	/**
	 * One instance lives as long as the screen: house_id is set once from the intent, and offset
	 * and limit are overwritten each time a loader is created.
	 */
	private HouseDelegationHistoryRequestInfo mRequestInfo = new HouseDelegationHistoryRequestInfo();

	@Override
	protected void initIntentData(Bundle bundle) {
		mHouseInfo = (HouseInfo) bundle.getSerializable("info");
		if (mHouseInfo != null) {
			// With no house in the bundle the request keeps its default house_id.
			mRequestInfo.house_id = mHouseInfo.id;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		btn_back = (ImageView) findViewByIdExt(R.id.btn_back);
		tv_name = (TextView) findViewByIdExt(R.id.tv_name);
		tv_address = (TextView) findViewByIdExt(R.id.tv_address);
		tv_phone = (TextView) findViewByIdExt(R.id.tv_phone);

		btn_back.setOnClickListener(this);
		tv_name.setText(mHouseInfo.owner_name);
		// Fills the house_address template with the four location fields, in this order.
		tv_address.setText(Tools.getReleaseString(
				getString(R.string.house_address),
				new String[] { mHouseInfo.resblock_name,
						mHouseInfo.building_name, mHouseInfo.unit_name,
						mHouseInfo.room_no }));
		// Only the first phone entry is shown; a null or empty list leaves tv_phone as laid out.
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
		setContentView(R.layout.activity_house_delegation_history);
	}

	@Override
	protected BaseListAdapter<SeDelegationInfo> getAdapter() {
		mListAdapter = new HouseDelegationHistoryListAdapter(this);
		return mListAdapter;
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
		// restartLoader discards any existing loader 0, so onCreateLoader runs again and picks up
		// the new page index from this bundle.
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	protected void loadFinished(int action, HouseDelegationHistoryListResult result) {
		List<SeDelegationInfo> mDatas = new ArrayList<SeDelegationInfo>();
		// Reset before checking, so a null result, data or list yields zero pages and an empty
		// list instead of keeping the previous page count.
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
	public Loader<HouseDelegationHistoryListResult> onCreateLoader(int id, Bundle bundle) {
		// Offset counts rows, not pages: page index 3 starts at 3 × PAGE_SIZE rows; a bundle
		// without the key falls back to page 0.
		mRequestInfo.offset = bundle.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
		mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
		return new HouseDelegationHistoryListLoader(this,
				UriUtil.getUriHouseDelegationHistory(), BaseParams
						.getInstance().getBaseParams(), mRequestInfo);
	}

}
