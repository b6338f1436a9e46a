/*
 * Sends the LoginRequest from the constructor through postJsonResult, with the URL in params[0]
 * and the shared base params, and delivers the LoginResponse to the listener unless the task was
 * cancelled.
 */
package com.torneza.async;

import com.torneza.bean.request.LoginRequest;
import com.torneza.bean.response.LoginResponse;
import com.torneza.itf.OnPostResultListener;

/**
 * 登录Task
 */
public class UserLoginTask extends BaseAsyncTask<LoginResponse> {

	public UserLoginTask(LoginRequest requestInfo, OnPostResultListener<LoginResponse> listener) {
		super(requestInfo, listener);
	}

	@Override
	protected LoginResponse doInBackground(String... params) {
		return mDataUtil.postJsonResult(params[0], this.params, requestInfo, LoginResponse.class);
	}

}
