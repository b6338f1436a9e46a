/*
 * Shows a paged list of call entries for one customer, headed by a summary of that customer. The
 * customer comes from the "info" extra, and its id is copied into a request object shared by all
 * page loads. getDatas restarts loader 0 with the page index, and onCreateLoader turns that index
 * into offset and limit and builds a RecordDetailLoader for initUrl(). loadFinished then hands the
 * parsed list back to the base list. initUrl and initTitle are hooks overridden by the call-record
 * subclass.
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
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.RecordDetailRequestInfo;
import com.torneza.bean.RecordDetailResult;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerDialingRecordDetailActivity extends BaseListActivity<CallInfo, RecordDetailResult> {
	/**
	 * Set in initIntentData and read by onCreate and the header, so it must be present before they
	 * run.
	 */
	private CustomerInfo mCustomerInfo;
	private RecordDetailListAdapter adapter;
	/**
	 * A single request object is reused across loads: customer_id is set once, and offset and
	 * limit are rewritten for every page.
	 */
	private RecordDetailRequestInfo mRequestInfo = new RecordDetailRequestInfo();

	@Override
	protected void initIntentData(Bundle bundle) {
		mCustomerInfo = (CustomerInfo) bundle.getSerializable("info");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// Needs mCustomerInfo already filled from the "info" extra; if it is null, this line
		// throws NullPointerException.
		mRequestInfo.customer_id = mCustomerInfo.id;
		mAdapterView.setBackgroundResource(R.color.white);

		TextView tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		tv_title.setText(initTitle());
	}

	@Override
	protected void onDestroy() {
		// Stops the adapter's voice playback before the base teardown; adapter is the instance
		// created in getAdapter.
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
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_customer_record_info_header, null);
		TextView tv_record_title = (TextView) view
				.findViewById(R.id.tv_record_title);
		TextView tv_record_name = (TextView) view
				.findViewById(R.id.tv_record_name);
		TextView tv_record_phone = (TextView) view
				.findViewById(R.id.tv_record_phone);
		// The template receives seven values in order: min and max price, min and max room count,
		// min and max area, and the trimmed bizcircle_name.
		tv_record_title
				.setText(Tools.getReleaseString(UIUtils
						.getString(R.string.record_customer_title_prompt),
						new Object[] { mCustomerInfo.min_price,
								mCustomerInfo.max_price, mCustomerInfo.min_room,
								mCustomerInfo.max_room, mCustomerInfo.min_area,
								mCustomerInfo.max_area,
								Tools.trim(mCustomerInfo.bizcircle_name) }));
		tv_record_name.setText(Tools.trim(mCustomerInfo.name));
		// Only the first phone is shown; a null or empty list hides the phone view.
		if (mCustomerInfo.phone_info_list == null
				|| mCustomerInfo.phone_info_list.isEmpty())
			tv_record_phone.setVisibility(View.GONE);
		else tv_record_phone.setText(Tools
				.trim(mCustomerInfo.phone_info_list.get(0).phone));
		return view;
	}

	@Override
	protected BaseListAdapter<CallInfo> getAdapter() {
		// The second argument is 2 here and 1 on the owner detail screen.
		adapter = new RecordDetailListAdapter(this, 2);
		return adapter;
	}

	@Override
	protected void getDatas() {
		Bundle b = new Bundle();
		b.putInt("pageIndex", getPageIndex());
		// restartLoader drops any earlier loader with id 0, so onCreateLoader runs again with the
		// new page index.
		getSupportLoaderManager().restartLoader(0, b, this);
	}

	@Override
	protected void loadFinished(int action, RecordDetailResult result) {
		List<CallInfo> data = new ArrayList<CallInfo>();
		// Resets to zero first, so a null result, a non-zero errno or an empty list leaves the
		// page count at 0.
		setTotalPages(0);
		if (result != null && result.errno == 0) {
			if (result.data != null && result.data.list != null
					&& !result.data.list.isEmpty()) {
				setTotalPages(getTotalPages(result.data.total_cnt));
				data.addAll(result.data.list);
			}
		}
		// Called even when the list is empty, so the base list gets a result for every load.
		setDatas(data);
	}

	@Override
	public Loader<RecordDetailResult> onCreateLoader(int id, Bundle args) {
		// Offset is the page index times the page size, so with 20 per page, page 2 starts at
		// offset 40. A missing key counts as page 0.
		mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
		mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
		return new RecordDetailLoader(this, initUrl(),
				BaseParams.getInstance().getBaseParams(), mRequestInfo);
	}

	protected String initUrl() {
		return UriUtil.getUriCustomerDialingRecordDetail();
	}
}
