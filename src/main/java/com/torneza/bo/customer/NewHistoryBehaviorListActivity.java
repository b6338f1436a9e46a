/*
 * Lists a customer's offline behavior history one page at a time. The CustomerInfoVo passed under
 * "info" fills a header with the name, demand summary and phone, and supplies the id used for
 * every request. BaseListActivity drives the paging: getDatas restarts loader 0 with the current
 * page index, onCreateLoader turns that index into offset and limit, and loadFinished passes the
 * page's items and the page count back to the base class.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.NewHistoryBehavoirListAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.newtask.HistoryBehavioirListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerBehaviorResponse;
import com.torneza.bean.vo.CustomerDemandInfoVo;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.OfflineBehaviorInfoVo;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 客源详情-历史行为
 *
 */
public class NewHistoryBehaviorListActivity extends BaseListActivity<OfflineBehaviorInfoVo, CustomerBehaviorResponse> {

	private TextView tv_title;
	protected ImageView btn_back;
	/**
	 * tv_info is bound to the view with id tv_address.
	 */
	private TextView tv_name, tv_info, tv_phone;
	private String cus_id;
	private CustomerInfoVo mCustomerInfo;
	
	@Override
	protected void initIntentData(Bundle bundle) {
		// Reads the "info" key written by the detail screen; the customer id is copied into cus_id
		// for the requests.
		mCustomerInfo = (CustomerInfoVo) bundle.getSerializable("info");
		cus_id = mCustomerInfo.id;
	}
	
	@Override
	protected View initHeaderChildView() {
		return View.inflate(this,R.layout.list_header_item_history_behavior, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		tv_title = findViewByIdExt(R.id.tv_title);
		btn_back = findViewByIdExt(R.id.btn_back);
		tv_name = findViewByIdExt(R.id.tv_name);
		tv_info = findViewByIdExt(R.id.tv_address);
		tv_phone = findViewByIdExt(R.id.tv_phone);
		
		tv_title.setText(R.string.history_behavior);
		btn_back.setOnClickListener(this);
		tv_name.setText(mCustomerInfo.name);
		CustomerDemandInfoVo demandInfo = mCustomerInfo.demandInfo;
		if (demandInfo != null) {
			// For example minPrice 100 and maxPrice 200 become "100-200"; the room and area ranges
			// are built the same way.
			String price = String.valueOf(demandInfo.minPrice) + "-" + String.valueOf(demandInfo.maxPrice);
			String room = String.valueOf(demandInfo.minRoom) + "-" + String.valueOf(demandInfo.maxRoom);
			String area = String.valueOf(demandInfo.minArea) + "-" + String.valueOf(demandInfo.maxArea);
			// The template gets four arguments in order: the trimmed district name, then the
			// price, room and area ranges.
			tv_info.setText(Tools.getReleaseString(getString(R.string.customer_history_behavior_houseinfo), new Object[] {Tools.trim(demandInfo.districtName), price, room, area}));
		} else {
			tv_info.setText("");
		}
		tv_phone.setText(Tools.trim(mCustomerInfo.phone));
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_house_history_follow_or_delegation);
	}

	@Override
	protected BaseListAdapter<OfflineBehaviorInfoVo> getAdapter() {
		return new NewHistoryBehavoirListAdapter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void getDatas() {
		Bundle bundle = new Bundle();
		bundle.putInt("pageIndex", getPageIndex());
		// restartLoader is used because the page index is a loader argument; each call builds a
		// fresh loader with the new bundle instead of reusing loader 0.
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	public Loader<CustomerBehaviorResponse> onCreateLoader(int id, Bundle bundle) {
		CustomerRequest request = new CustomerRequest(cus_id);
		// offset is the page index times PAGE_SIZE, so page 2 skips 2 × PAGE_SIZE items, and limit
		// requests one page. A missing index counts as 0.
		request.offset = bundle.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        request.limit = ConstantUtil.PAGE_SIZE;
		return new HistoryBehavioirListLoader(this, NewUriUtil.getUriCustomerBehaviorList(), BaseParams.getInstance().getBaseParams(), request);
	}

	@Override
	protected void loadFinished(int loadId, CustomerBehaviorResponse response) {
		List<OfflineBehaviorInfoVo> mDatas = new ArrayList<OfflineBehaviorInfoVo>();
		// Total pages are reset to 0 first, so a null response or missing voList reports no pages
		// and an empty list is passed to setDatas.
		setTotalPages(0);
		if(response != null && response.data != null){
			if (response.data.voList != null) {
				// The page count is derived from response.data.total only when voList is present.
				setTotalPages(getTotalPages(response.data.total));
				mDatas.addAll(response.data.voList);
			}
		}
		setDatas(mDatas);
	}

}
