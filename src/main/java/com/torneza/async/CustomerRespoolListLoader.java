/*
 * Loader returning a CustomerRespoolResult from the inherited url and params.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.CustomerRespoolResult;

import java.util.Map;

public class CustomerRespoolListLoader extends BaseAsyncTaskLoader<CustomerRespoolResult> {

	public CustomerRespoolListLoader(Context context) {
		super(context);
	}
	
	public CustomerRespoolListLoader(Context context,
			String url, Map<String, String> params) {
		// Passes null for obj, since loadInBackground never sends a request object.
		super(context, url, params, null);
	}

	@Override
	public CustomerRespoolResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, CustomerRespoolResult.class);
	}

}
