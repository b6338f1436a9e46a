/*
 * Loader returning a HistoryBehaviorListResult from the inherited url and params; the obj given to
 * the four-argument constructor is not sent with the request.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.HistoryBehaviorListResult;

import java.util.Map;

public class HistoryBehavioirListLoader extends BaseAsyncTaskLoader<HistoryBehaviorListResult> {

	public HistoryBehavioirListLoader(Context context) {
		super(context);
	}
	public HistoryBehavioirListLoader(Context context, String url,
			Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public HistoryBehaviorListResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, HistoryBehaviorListResult.class);
	}

}
