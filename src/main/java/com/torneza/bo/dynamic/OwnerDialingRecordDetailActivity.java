/*
 * Shows a paged list of call entries for one house, headed by the house address and its owner. The
 * house comes from the "info" extra, and its id goes into a request object shared by every page
 * load. getDatas restarts loader 0 with the page index, and onCreateLoader sets offset and limit
 * and builds a RecordDetailLoader for initUrl(). loadFinished then passes the list on to the base
 * list. The call-record subclass overrides initUrl and initTitle.
 */
package com.torneza.bo.dynamic;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.RecordDetailListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.RecordDetailLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.CallInfo;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.RecordDetailRequestInfo;
import com.torneza.bean.RecordDetailResult;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OwnerDialingRecordDetailActivity extends BaseListActivity<CallInfo, RecordDetailResult> {
	private HouseInfo mHouseInfo;
	/**
	 * Created in getAdapter and kept so onDestroy can stop voice playback.
	 */
	private RecordDetailListAdapter adapter;
	private RecordDetailRequestInfo mRequestInfo = new RecordDetailRequestInfo();

	@Override
	protected void initIntentData(Bundle bundle) {
		mHouseInfo = (HouseInfo) bundle.getSerializable("info");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// mHouseInfo must already hold the "info" extra; its id stays in mRequestInfo for every
		// later page.
		mRequestInfo.house_id = mHouseInfo.id;
		mAdapterView.setBackgroundResource(R.color.white);

		TextView tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		tv_title.setText(initTitle());
	}

	@Override
	protected void onDestroy() {
		adapter.stopVoice();
		super.onDestroy();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_record_detail);
	}

	protected int initTitle() {
		return R.string.call_record;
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
	protected View initHeaderChildView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_owner_record_info_header, null);
		TextView tv_record_title = (TextView) view.findViewById(R.id.tv_record_title);
		TextView tv_record_name = (TextView) view.findViewById(R.id.tv_record_name);
		TextView tv_record_phone = (TextView) view.findViewById(R.id.tv_record_phone);
		// Four trimmed values fill the template in order: resblock name, building, unit and room
		// number.
		tv_record_title.setText(Tools.getReleaseString(UIUtils.getString(R.string.record_owner_title_prompt),
				new Object[] { Tools.trim(mHouseInfo.resblock_name), Tools.trim(mHouseInfo.building_name),
						Tools.trim(mHouseInfo.unit_name), Tools.trim(mHouseInfo.room_no) }));
		tv_record_name.setText(Tools.trim(mHouseInfo.owner_name));
		// With no phone entries the phone text is emptied but the view stays visible, unlike the
		// customer screen, which hides it; otherwise the first phone is shown.
		if (mHouseInfo.phone_info_list == null || mHouseInfo.phone_info_list.isEmpty())
			tv_record_phone.setText("");
		else tv_record_phone.setText(Tools.trim(mHouseInfo.phone_info_list.get(0).phone));
		return view;
	}

	@Override
	protected BaseListAdapter<CallInfo> getAdapter() {
		// The second argument is 1 here and 2 on the customer screen.
		adapter = new RecordDetailListAdapter(this, 1);
		return adapter;
	}

	@Override
	protected void getDatas() {
		Bundle b = new Bundle();
		b.putInt("pageIndex", getPageIndex());
		getSupportLoaderManager().restartLoader(0, b, this);
	}

	@Override
	protected void loadFinished(int action, RecordDetailResult result) {
		List<CallInfo> data = new ArrayList<CallInfo>();
		// Resets to zero first, so a null result, a non-zero errno or an empty list leaves a page
		// count of 0, and an empty list still reaches setDatas.
		setTotalPages(0);
		if (result != null && result.errno == 0) {
			if (result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
				setTotalPages(getTotalPages(result.data.total_cnt));
				data.addAll(result.data.list);
			}
		}
		setDatas(data);
	}

	@Override
	public Loader<RecordDetailResult> onCreateLoader(int id, Bundle args) {
		// Offset is the page index times the page size, so page 3 at 20 per page starts at offset
		// 60; limit is always one page.
		mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
		mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
		return new RecordDetailLoader(this, initUrl(), BaseParams.getInstance().getBaseParams(), mRequestInfo);
	}

	/**
	 * Hook that the call-record subclass overrides to switch endpoints.
	 */
	protected String initUrl() {
		return UriUtil.getUriOwnerDialingRecordDetail();
	}
}
