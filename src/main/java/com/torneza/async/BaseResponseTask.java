/*
 * Fetches a BaseResponseVo, and picks the call by whether a request object was given to the
 * constructor.
 */
package com.torneza.async;

import com.torneza.bean.vo.BaseResponseVo;
import com.torneza.itf.OnPostResultListener;

/**
 * 返回码的task
 */
public class BaseResponseTask extends BaseAsyncTask<BaseResponseVo> {
	
	public BaseResponseTask(OnPostResultListener<BaseResponseVo> listener) {
		super(listener);
	}
	
	public BaseResponseTask(Object requestInfo, OnPostResultListener<BaseResponseVo> listener) {
		super(requestInfo, listener);
	}

	@Override
	protected BaseResponseVo doInBackground(String... params) {
		// A null requestInfo goes through getJsonResult; a non-null one is sent with
		// postJsonResult, so new BaseResponseTask(info, listener) takes the second branch.
		return requestInfo == null ? mDataUtil.getJsonResult(params[0], this.params, BaseResponseVo.class) :
									mDataUtil.postJsonResult(params[0], this.params, requestInfo, BaseResponseVo.class);
	}

}
