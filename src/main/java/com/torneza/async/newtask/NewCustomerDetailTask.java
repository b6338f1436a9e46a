/*
 * Background task for one customer-detail request: doInBackground sends the first URL argument,
 * the inherited params and requestInfo through mDataUtil.getJsonResult and returns the result
 * typed as CustomerDetailResponse.
 */
package com.torneza.async.newtask;

import com.torneza.async.BaseAsyncTask;
import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerDetailResponse;
import com.torneza.itf.OnPostResultListener;

/**
 * 类描述：客户详情
 */
public class NewCustomerDetailTask extends BaseAsyncTask<CustomerDetailResponse> {

    public NewCustomerDetailTask(CustomerRequest customerDetailRequestInfo, OnPostResultListener<CustomerDetailResponse> onPostResultListener) {
        super(customerDetailRequestInfo, onPostResultListener);
    }

    @Override
    protected CustomerDetailResponse doInBackground(String... url) {
        // Only url[0] is used; any further URLs are ignored.
        return mDataUtil.getJsonResult(url[0], params, requestInfo, CustomerDetailResponse.class);
    }
}
