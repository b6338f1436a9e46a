/*
 * Fetches an OwnerDetailResult from the URL given as the first execute argument, with the shared
 * base params and no request object.
 */
package com.torneza.async;

import com.torneza.bean.OwnerDetailResult;
import com.torneza.itf.OnPostResultListener;

/**
 * 业主信息详情Task
 */
public class HostInfoDetailTask extends BaseAsyncTask<OwnerDetailResult> {
	
	public HostInfoDetailTask(OnPostResultListener<OwnerDetailResult> listener) {
		super(listener);
	}

	@Override
	protected OwnerDetailResult doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, OwnerDetailResult.class);
	}

}
