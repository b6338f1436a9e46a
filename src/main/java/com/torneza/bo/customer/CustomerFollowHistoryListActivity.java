/*
 * Lists every follow-up record for one customer page by page, under a header with the customer's
 * name, area, price and size range, and first phone number. The customer from the intent supplies
 * both the header fields and cus_id, which onCreateLoader puts into each page request. getDatas
 * restarts loader 0 with the page index, and loadFinished passes the rows and a page count derived
 * from total_cnt to the base list. The adapter is kept in a field so onDestroy can stop voice
 * playback.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.FollowHistoryListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.CustomerFollowHistoryListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.CustomerFollowHistoryListResult;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.FollowInfo;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 全部联系记录
 * 
 */
public class CustomerFollowHistoryListActivity extends
		BaseListActivity<FollowInfo, CustomerFollowHistoryListResult> {
	private CustomerInfo mCustomerInfo;
	private FollowHistoryListAdapter adapter;
	protected ImageView btn_back;
	private TextView tv_title;// 标题
	private TextView tv_name;// 客户姓名
	private TextView tv_info;// 客户简单信息
	private TextView tv_phone;// 客户电话

	/**
	 * Stays null if the intent carries no "info" customer.
	 */
	private String cus_id;

	@Override
	protected void initIntentData(Bundle bundle) {
		mCustomerInfo = (CustomerInfo) bundle.getSerializable("info");
		if (mCustomerInfo != null) {
			cus_id = mCustomerInfo.id;
		}
		super.initIntentData(bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops any follow-up audio still playing before the screen is destroyed.
		adapter.stopVoice();
		super.onDestroy();
	}

	private void initView() {
		tv_title = (TextView) findViewByIdExt(R.id.tv_title);
		btn_back = (ImageView) findViewByIdExt(R.id.btn_back);
		tv_name = (TextView) findViewByIdExt(R.id.tv_name);
		// tv_info is bound to the view with id tv_address.
		tv_info = (TextView) findViewByIdExt(R.id.tv_address);
		tv_phone = (TextView) findViewByIdExt(R.id.tv_phone);

		btn_back.setOnClickListener(this);
		tv_title.setText(R.string.history_followup);
		tv_name.setText(mCustomerInfo.name);
		// The template is filled in this order: business circle, minimum and maximum price,
		// minimum and maximum area.
		tv_info.setText(Tools.getReleaseString(
				getString(R.string.customer_history_follow_houseinfo),
				new Object[] { mCustomerInfo.bizcircle_name,
						mCustomerInfo.min_price, mCustomerInfo.max_price,
						mCustomerInfo.min_area, mCustomerInfo.max_area }));

		// Only the first phone is shown; a null or empty list leaves the view as the layout set
		// it.
		if (mCustomerInfo.phone_info_list != null
				&& mCustomerInfo.phone_info_list.size() > 0) {
			tv_phone.setText(mCustomerInfo.phone_info_list.get(0).phone);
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
		adapter = new FollowHistoryListAdapter(this, 2);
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
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	protected void loadFinished(int action,
			CustomerFollowHistoryListResult result) {
		List<FollowInfo> mDatas = new ArrayList<FollowInfo>();
		// The page count is reset first, so a null or empty response reports no pages instead of
		// keeping the previous total.
		setTotalPages(0);
		if (result != null && result.data != null
				&& result.data.list != null) {
			setTotalPages(getTotalPages(result.data.total_cnt));
			mDatas.addAll(result.data.list);
		}

		setDatas(mDatas);
	}

	@Override
	public Loader<CustomerFollowHistoryListResult> onCreateLoader(int id,
			Bundle bundle) {
		// The offset is the page index times the page size, so page index 2 asks for offset 2 ×
		// PAGE_SIZE and PAGE_SIZE rows.
		return new CustomerFollowHistoryListLoader(
				CustomerFollowHistoryListActivity.this,
				UriUtil.getUriCustomerFollowHistory(
						cus_id,
						bundle.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE, ConstantUtil.PAGE_SIZE),
				BaseParams.getInstance().getBaseParams(), null);
	}
}
