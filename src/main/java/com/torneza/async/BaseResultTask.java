/*
 * Makes the same choice of request as BaseResponseTask but yields a BaseResultInfo, and lets
 * callers read back the request object through getRequestInfo.
 */
package com.torneza.async;

import com.torneza.bean.BaseResultInfo;
import com.torneza.itf.OnPostResultListener;

/**
 * 返回码的task
 */
public class BaseResultTask extends BaseAsyncTask<BaseResultInfo> {
	/**
	 * Hides the inherited field; after either constructor both hold the same reference, and both
	 * are null after the one-argument constructor.
	 */
	private Object requestInfo;

	public BaseResultTask(OnPostResultListener<BaseResultInfo> listener) {
		super(listener);
	}

    public Object getRequestInfo() {
        return requestInfo;
    }

    public BaseResultTask(Object requestInfo, OnPostResultListener<BaseResultInfo> listener) {
		super(requestInfo, listener);
        this.requestInfo = requestInfo;
    }

	@Override
	protected BaseResultInfo doInBackground(String... params) {
		// params[0] must be the URL; a null requestInfo selects getJsonResult, otherwise
		// postJsonResult.
		return requestInfo == null ? mDataUtil.getJsonResult(params[0], this.params, BaseResultInfo.class) :
									mDataUtil.postJsonResult(params[0], this.params, requestInfo, BaseResultInfo.class);
	}
}
