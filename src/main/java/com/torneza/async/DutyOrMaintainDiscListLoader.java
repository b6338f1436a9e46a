/*
 * Loader returning a DutyOrMaintainDiscListResult by sending the inherited url, params and obj to
 * getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.DutyOrMaintainDiscListResult;

import java.util.Map;

public class DutyOrMaintainDiscListLoader extends
		BaseAsyncTaskLoader<DutyOrMaintainDiscListResult> {

	/**
	 * Sets no url, params or obj here, so a load made with this constructor uses whatever the base
	 * loader holds for them.
	 */
	public DutyOrMaintainDiscListLoader(Context context) {
		super(context);
	}

	public DutyOrMaintainDiscListLoader(Context context, String url,
			Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public DutyOrMaintainDiscListResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, DutyOrMaintainDiscListResult.class);
	}

}
