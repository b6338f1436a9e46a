/*
 * Loader returning a CustomerFavoriteListResult built from the inherited url and params; the obj
 * handed to the constructor is not passed to getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.CustomerFavoriteListResult;

import java.util.Map;

public class CustomerFavoriteListLoader extends
		BaseAsyncTaskLoader<CustomerFavoriteListResult> {
	
	public CustomerFavoriteListLoader(Context context, String url,
			Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public CustomerFavoriteListResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, CustomerFavoriteListResult.class);
	}

}
