/*
 * Shows a paged list of delegation history for one house, under a header with the host's name,
 * address and phone. The intent extras supply the host entity and the house id. Each page request
 * from the base list activity restarts loader 0 with the page index, onCreateLoader turns that
 * index into an offset and limit on a shared request, and loadFinished maps the response rows into
 * list entities and hands them back together with the total page count.
 */
package com.torneza.bo.newowner;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.newadapter.HostDelegationHistoryListAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.newtask.NewHouseDelegationHistoryListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.HostInfoDetailBean;
import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bean.request.HostDelegationListRequest;
import com.torneza.bean.response.smart.DelegationListResponse;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 房源-房源详情-委托行为历史列表
 * 
 */
public class NewDelegationHistoryListActivity extends BaseListActivity<DelegateHistoryEntity, DelegationListResponse> {

	@SuppressWarnings("unused")
	private static final String TAG = NewDelegationHistoryListActivity.class.getSimpleName();
	private HostBasicEntity hostBasicEntity;
	/**
	 * One request object is reused for every page, and only its offset and limit change per load.
	 */
	private HostDelegationListRequest hostDelegationListRequest = new HostDelegationListRequest();
	/**
	 * Kept only as a factory: each row entity is made through newInstance on it.
	 */
	private DelegateHistoryEntity delegateHistoryEntity = new DelegateHistoryEntity();

	@Override
	protected void initIntentData(Bundle extras) {
		// "info" must hold a HostBasicEntity, since initView reads its fields without a null
		// check; "id" is the house id sent with every page request.
		hostBasicEntity = (HostBasicEntity) extras.getSerializable("info");
		hostDelegationListRequest.setHouseId(extras.getString("id"));
		super.initIntentData(extras);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView reads hostBasicEntity, which only initIntentData assigns, so the base class
		// must have called initIntentData before super.onCreate returns.
		initView();
	}

	private void initView() {
		findViewByIdExt(R.id.btn_back).setOnClickListener(this);
		TextView tvName = (TextView) findViewByIdExt(R.id.tv_name);
		TextView tvAddress = (TextView) findViewByIdExt(R.id.tv_address);
		TextView tvPhoneNumber = (TextView) findViewByIdExt(R.id.tv_phone);
        tvName.setText(hostBasicEntity.getHostName());
		tvAddress.setText(hostBasicEntity.getHostLocation());
		tvPhoneNumber.setText(hostBasicEntity.getHostPhoneNumber());
	}

	@Override
	protected View initHeaderChildView() {
		return View.inflate(this, R.layout.list_header_item_history_behavior, null);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_house_delegation_history);
	}

	@Override
	protected BaseListAdapter<DelegateHistoryEntity> getAdapter() {
		return new HostDelegationHistoryListAdapter(this);
	}

	/**
	 * 执行点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and it just closes the screen.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}

	}

	@Override
	protected void getDatas() {
		Bundle args = new Bundle();
		// The page index goes through the loader args because onCreateLoader builds the request
		// from them; restarting loader 0 drops the previous load so each call fetches the
		// requested page anew.
		args.putInt("pageIndex", getPageIndex());
		// 获取房源委托历史列表
		getSupportLoaderManager().restartLoader(0, args, this);
	}


	@Override
	public Loader<DelegationListResponse> onCreateLoader(int id, Bundle args) {
		int pageIndex = args.getInt("pageIndex", 0);
		// The offset is the page index times the page size, so with a page size of 20, index 2
		// asks for rows 40 to 59; a missing index counts as page 0.
		hostDelegationListRequest.setOffset(pageIndex * ConstantUtil.PAGE_SIZE);
		hostDelegationListRequest.setLimit(ConstantUtil.PAGE_SIZE);
		return new NewHouseDelegationHistoryListLoader(this, NewUriUtil.getUriHouseDelegationHistory(), BaseParams.getInstance().getBaseParams(), hostDelegationListRequest);
	}

	@Override
	protected void loadFinished(int action, DelegationListResponse result) {
		ArrayList<DelegateHistoryEntity> delegationHistoryLists = new ArrayList<>();
		// Total pages start at 0, so a null or incomplete response leaves no further pages, and
		// setDatas still receives an empty list.
		setTotalPages(0);
		if (result != null && result.data != null && result.data.voList != null) {
			setTotalPages(getTotalPages(result.data.total));
			for (Iterator iterator = result.data.voList.iterator(); iterator.hasNext();) {
				// The raw iterator is cast item by item, so voList must contain only
				// DelegateHistory objects or the loop throws.
				HostInfoDetailBean.DelegateHistory history = (HostInfoDetailBean.DelegateHistory) iterator.next();
				DelegateHistoryEntity historyEntity = delegateHistoryEntity.newInstance();
				historyEntity.setCode(history.delegateCode);
				historyEntity.setType(history.delegateType);
				historyEntity.setTime(history.delegateTime);
				historyEntity.setPrice(history.delegatePrice);
				historyEntity.setStatus(history.delegateStatus);
				delegationHistoryLists.add(historyEntity);
			}
		}
		setDatas(delegationHistoryLists);
	}
}
