/*
 * Loader returning a HouseDelegationHistoryListResult; it sends the inherited url and params with
 * the HouseDelegationHistoryRequestInfo from the constructor, whose parameter type limits obj to
 * that class.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.HouseDelegationHistoryListResult;
import com.torneza.bean.HouseDelegationHistoryRequestInfo;

import java.util.Map;

public class HouseDelegationHistoryListLoader extends
		BaseAsyncTaskLoader<HouseDelegationHistoryListResult> {

	public HouseDelegationHistoryListLoader(Context context, String url,
			Map<String, String> params, HouseDelegationHistoryRequestInfo obj) {
		super(context, url, params, obj);
	}

	@Override
	public HouseDelegationHistoryListResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, HouseDelegationHistoryListResult.class);
	}

}
