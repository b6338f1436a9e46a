/*
 * Loader returning a ResblockHousesResult by sending the inherited url, params and obj to
 * getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.ResblockHousesResult;

import java.util.Map;

public class ResblockHousesLoader extends
		BaseAsyncTaskLoader<ResblockHousesResult> {

	/**
	 * Sets no url, params or obj here, so loading uses whatever the base loader holds.
	 */
	public ResblockHousesLoader(Context context) {
		super(context);
	}
	
	public ResblockHousesLoader(Context context, String url,
			Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public ResblockHousesResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, ResblockHousesResult.class);
	}

}
