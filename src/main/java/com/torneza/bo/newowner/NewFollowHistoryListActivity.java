/*
 * Shows a paged list of follow-up history for one owner, under a header with the host's name,
 * address and phone. It works like the delegation history list: extras give the host entity and
 * owner id, each page request restarts loader 1 with the page index, and loadFinished maps the
 * response rows into list entities and sets the total page count. Rows can carry a voice
 * recording, so the activity keeps its adapter and stops playback when it pauses.
 */
package com.torneza.bo.newowner;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.newadapter.HostFollowHistoryListAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.newtask.NewHouseFollowHistoryListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.HostInfoDetailBean;
import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bean.request.HostFollowListRequest;
import com.torneza.bean.response.smart.FollowListResponse;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 房源-房源详情-跟进行为历史列表
 * 
 */
public class NewFollowHistoryListActivity extends BaseListActivity<FollowHistoryEntity, FollowListResponse> {

	private static final String TAG = NewFollowHistoryListActivity.class.getSimpleName();
	/**
	 * Kept so onPause can stop any recording the adapter is playing.
	 */
	private HostFollowHistoryListAdapter historyListAdapter;
	private static final int LOAD_ID = 1;
	private HostBasicEntity hostBasicEntity;
	/**
	 * Shared by all page loads; onCreateLoader rewrites only its offset and limit.
	 */
	private HostFollowListRequest hostFollowListRequest = new HostFollowListRequest();
	/**
	 * Used only as a factory for new row entities through newInstance.
	 */
	private FollowHistoryEntity followHistoryEntityInstance = new FollowHistoryEntity();

	@Override
	protected void initIntentData(Bundle extras) {
		hostBasicEntity = (HostBasicEntity) extras.getSerializable("info");
		// Here the "id" extra is sent as the owner id, not as a house id.
		hostFollowListRequest.setOwnerId(extras.getString("id"));
		super.initIntentData(extras);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView reads hostBasicEntity, so initIntentData must have run inside super.onCreate
		// before this call.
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
		setContentView(R.layout.activity_house_history_follow_or_delegation);
	}

	@Override
	protected BaseListAdapter<FollowHistoryEntity> getAdapter() {
		// The adapter is stored as well as returned, so onPause depends on the base class having
		// called getAdapter first.
		historyListAdapter = new HostFollowHistoryListAdapter(this);
		return historyListAdapter;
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
		Bundle args = new Bundle();
		// Restarting loader 1 with the page index drops any earlier load and fetches that page.
		args.putInt("pageIndex", getPageIndex());
		//获取房源跟进历史列表
		getSupportLoaderManager().restartLoader(LOAD_ID, args, this);
	}


	@Override
	public Loader<FollowListResponse> onCreateLoader(int id, Bundle args) {
		int pageIndex = args.getInt("pageIndex", 0);
		// The offset is the page index times the page size, e.g. index 3 with a size of 10
		// requests rows 30 to 39; a missing index counts as page 0.
		hostFollowListRequest.setOffset(pageIndex * ConstantUtil.PAGE_SIZE);	
		hostFollowListRequest.setLimit(ConstantUtil.PAGE_SIZE);
		return new NewHouseFollowHistoryListLoader(this, NewUriUtil.getUriHouseFollowHistory(), BaseParams.getInstance().getBaseParams(), hostFollowListRequest);
	}

	@Override
	protected void loadFinished(int action, FollowListResponse result) {
		List<FollowHistoryEntity> followHistoryLists = new ArrayList<>();
		// Starting from 0 pages means a failed or incomplete response ends paging, while an empty
		// list is still passed on.
		setTotalPages(0);
		if (result != null && result.data != null && result.data.voList != null) {
			setTotalPages(getTotalPages(result.data.total));
			for (Iterator iterator = result.data.voList.iterator(); iterator.hasNext();) {
				// Every voList item is cast to FollowHistory, so any other type throws inside this
				// loop.
				HostInfoDetailBean.FollowHistory history = (HostInfoDetailBean.FollowHistory) iterator.next();
				FollowHistoryEntity historyEntity = followHistoryEntityInstance.newInstance();
				historyEntity.setOwnerId(history.ownerId);
				historyEntity.setPhone(history.ownerPhoneNumber);
				historyEntity.setDate(history.createdData);
				historyEntity.setTime(history.createdTime);
				historyEntity.setName(history.createdName);
				historyEntity.setDescription(history.FollowDescription);
				historyEntity.setTag(history.FollowTag);
				historyEntity.setRecordUrl(history.recordUrl);
				historyEntity.setRecordTime(history.recordTime);
				// Each fresh row starts in the not-playing state, so playback flags from an
				// earlier page are never carried over.
				historyEntity.setIsPlay(false);
				followHistoryLists.add(historyEntity);
			}
		}
		setDatas(followHistoryLists);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops voice playback whenever the screen leaves the foreground, so a recording does not
		// keep playing behind another activity.
		historyListAdapter.stopVoice();
	}

}
