/*
 * Fetches a CustomerEnumResponse from the URL in params[0] with the shared base params, and passes
 * it to the listener unless cancelled.
 */
package com.torneza.async;

import com.torneza.bean.response.CustomerEnumResponse;
import com.torneza.itf.OnPostResultListener;

/**
 * 获取枚举Task
 */
public class CustomerEnumTask extends BaseAsyncTask<CustomerEnumResponse> {

	public CustomerEnumTask(OnPostResultListener<CustomerEnumResponse> listener) {
		super(listener);
	}

	@Override
	protected CustomerEnumResponse doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, CustomerEnumResponse.class);
	}

}
