/*
 * Fetches a CustomerTagsResponse from the URL given as the first execute argument with the shared
 * base params, and delivers it to the listener.
 */
package com.torneza.async;

import com.torneza.bean.response.CustomerTagsResponse;
import com.torneza.itf.OnPostResultListener;

/**
 * 获取标签Task
 */
public class CustomerTagsTask extends BaseAsyncTask<CustomerTagsResponse> {

	public CustomerTagsTask(OnPostResultListener<CustomerTagsResponse> listener) {
		super(listener);
	}

	@Override
	protected CustomerTagsResponse doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, CustomerTagsResponse.class);
	}

}
