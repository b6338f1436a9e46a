/*
 * Fetches a CallResult by sending the URL in params[0], the shared base params and the
 * CallRequestInfo from the constructor through getJsonResult.
 */
package com.torneza.async;

import com.torneza.bean.CallRequestInfo;
import com.torneza.bean.CallResult;
import com.torneza.itf.OnPostResultListener;

public class CallTask extends BaseAsyncTask<CallResult> {
	
	public CallTask(CallRequestInfo requestInfo, OnPostResultListener<CallResult> listener) {
		super(requestInfo, listener);
	}

    @Override
	protected CallResult doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, requestInfo, CallResult.class);
	}

}
