/*
 * Fetches a CustomerDetailResult from the URL given as the first execute argument, with only the
 * shared base params and no request object.
 */
package com.torneza.async;

import com.torneza.bean.CustomerDetailResult;
import com.torneza.itf.OnPostResultListener;

/**
 * 客源业主详情Task
 */
public class CustomerDetailTask extends BaseAsyncTask<CustomerDetailResult> {

	public CustomerDetailTask(OnPostResultListener<CustomerDetailResult> listener) {
		super(listener);
	}

	@Override
	protected CustomerDetailResult doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, CustomerDetailResult.class);
	}

}
