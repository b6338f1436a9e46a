/*
 * Shared base for paged disc lists; each subclass supplies the endpoint and the disc type.
 * getDatas restarts loader 0 with the page index, onCreateLoader turns that index into an offset
 * and limit on a shared request object, and loadFinished hands the rows and page count to the base
 * list. Tapping a row opens OwnerInfoListActivity with the row id and the disc type.
 */
package com.torneza.bo.owner.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.DutyOrMaintainDiscListAdapter;
import com.torneza.async.DutyOrMaintainDiscListLoader;
import com.torneza.base.BaseListFragment;
import com.torneza.bean.BaseListRequestInfo;
import com.torneza.bean.DutyOrMaintainDiscListBean;
import com.torneza.bean.DutyOrMaintainDiscListResult;
import com.torneza.bo.owner.OwnerInfoListActivity;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 值盘、维护盘
 * 
 */
public abstract class DutyOrMaintainDiscListFragment extends
		BaseListFragment<DutyOrMaintainDiscListBean, DutyOrMaintainDiscListResult> {
	
	/**
	 * @Fields DiscType : 盘类型：0：值盘，1：维护盘，2：鼎鼎盘
	 */
	public interface DiscType {
		int DUTY_DISC = 0;  // 值盘
		int MAINTAIN_DISC = 1; // 维护盘
		int DING_DING = 2; // 鼎鼎盘
	}

	/**
	 * A single request object is reused and overwritten for every page load.
	 */
	private BaseListRequestInfo mRequestInfo = new BaseListRequestInfo();
	private int mDiscType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at creation, so a subclass's setDiscType must return a fixed value.
		mDiscType = setDiscType();
	}
	
	@Override
	protected BaseListAdapter<DutyOrMaintainDiscListBean> getAdapter() {
		return new DutyOrMaintainDiscListAdapter(baseActivity);
	}

	@Override
	protected void getDatas() {
		Bundle bundle = new Bundle();
		bundle.putInt("pageIndex", getPageIndex());
		// Always uses loader id 0; restarting it makes each page request build a new loader from
		// the new args.
		getLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	public Loader<DutyOrMaintainDiscListResult> onCreateLoader(int id,
			Bundle args) {
		// Page index times page size; for example, with a page size of 20, page 2 requests offset
		// 40 and limit 20.
		mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
		mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
		return new DutyOrMaintainDiscListLoader(baseActivity, getUriDiscList(), BaseParams.getInstance()
				.getBaseParams(), mRequestInfo);
	}

	@Override
	protected void loadFinished(int action, DutyOrMaintainDiscListResult result) {
		List<DutyOrMaintainDiscListBean> list = new ArrayList<DutyOrMaintainDiscListBean>();
		// Reset first, so a null or empty response leaves zero pages and an empty list rather than
		// the old paging.
		setTotalPages(0);
		if (result != null && result.data != null
				&& result.data.list != null
				&& result.data.list.size() > 0) {
			setTotalPages(getTotalPages(result.data.total_cnt));
			list.addAll(result.data.list);
		}
		setDatas(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DutyOrMaintainDiscListBean item = getItems().get(position);
		Bundle bundle = new Bundle();
		bundle.putString("id", item.id);
		// One of the DiscType values, taken from the subclass.
		bundle.putInt("type", mDiscType);
		goToOthers(OwnerInfoListActivity.class, bundle);
	}
	
	/**
	 * 设置盘类型：0：值盘，1：维护盘，2：鼎鼎盘
	 */
	protected abstract int setDiscType();
	
	/**
	 * 获取接口地址
	 */
	protected abstract String getUriDiscList();
	
}
