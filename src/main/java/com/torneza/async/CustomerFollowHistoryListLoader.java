/*
 * Loader returning a CustomerFollowHistoryListResult built from the inherited url and params
 * alone.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.CustomerFollowHistoryListResult;

import java.util.Map;

public class CustomerFollowHistoryListLoader extends BaseAsyncTaskLoader<CustomerFollowHistoryListResult> {
	/**
	 * Sets no url or params here, so a load made with this constructor uses whatever values the
	 * base loader holds.
	 */
	public CustomerFollowHistoryListLoader(Context context) {
		super(context);
	}

	public CustomerFollowHistoryListLoader(Context context, String url,
			Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public CustomerFollowHistoryListResult loadInBackground() {
		// The obj from the four-argument constructor is not sent with this request.
		return mDataUtil.getJsonResult(url, params, CustomerFollowHistoryListResult.class);
	}

}
