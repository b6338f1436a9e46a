/*
 * Loader returning a HouseFollowHistoryListResult by sending the inherited url, params and obj to
 * getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.HouseFollowHistoryListResult;

import java.util.Map;

public class HouseFollowHistoryListLoader extends
		BaseAsyncTaskLoader<HouseFollowHistoryListResult> {
	
	/**
	 * Sets no url, params or obj here, so a load made with this constructor uses whatever the base
	 * loader holds.
	 */
	public HouseFollowHistoryListLoader(Context context) {
		super(context);
	}

	public HouseFollowHistoryListLoader(Context context, String url,
			Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public HouseFollowHistoryListResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, HouseFollowHistoryListResult.class);
	}

}
