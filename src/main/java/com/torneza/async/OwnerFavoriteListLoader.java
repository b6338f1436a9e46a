/*
 * Loader returning an OwnerFavoriteListResult from the inherited url and params; the obj handed to
 * the constructor is not passed to getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.OwnerFavoriteListResult;

import java.util.Map;

public class OwnerFavoriteListLoader extends
		BaseAsyncTaskLoader<OwnerFavoriteListResult> {
	
	public OwnerFavoriteListLoader(Context context, String url,
			Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public OwnerFavoriteListResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, OwnerFavoriteListResult.class);
	}

}
