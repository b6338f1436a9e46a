/*
 * Fetches a VersionResponse from the URL given as the first execute argument, adds the shared base
 * params, and passes the result to the listener.
 */
package com.torneza.async;

import com.torneza.bean.response.VersionResponse;
import com.torneza.itf.OnPostResultListener;

/**
 * 版本更新task
 */
public class AppUpdateTask extends BaseAsyncTask<VersionResponse> {
	
	public AppUpdateTask(OnPostResultListener<VersionResponse> listener) {
		super(listener);
	}
	
	@Override
	protected VersionResponse doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, VersionResponse.class);
	}

}
