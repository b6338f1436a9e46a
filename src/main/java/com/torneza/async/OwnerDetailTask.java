/*
 * Fetches an OwnerDetailResult from the URL in params[0] with the shared base params, and delivers
 * it to the listener unless cancelled.
 */
package com.torneza.async;

import com.torneza.bean.OwnerDetailResult;
import com.torneza.itf.OnPostResultListener;

/**
 * 客源业主详情Task
 */
public class OwnerDetailTask extends BaseAsyncTask<OwnerDetailResult> {

	public OwnerDetailTask(OnPostResultListener<OwnerDetailResult> listener) {
		super(listener);
	}

	@Override
	protected OwnerDetailResult doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, OwnerDetailResult.class);
	}

}
