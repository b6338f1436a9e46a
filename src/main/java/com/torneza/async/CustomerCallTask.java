/*
 * Fetches a CustomerCallResponse by sending the URL in params[0], the shared base params and the
 * CustomerRequest from the constructor through getJsonResult; the listener gets the result unless
 * the task was cancelled.
 */
package com.torneza.async;

import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerCallResponse;
import com.torneza.itf.OnPostResultListener;

public class CustomerCallTask extends BaseAsyncTask<CustomerCallResponse> {

    public CustomerCallTask(CustomerRequest requestInfo, OnPostResultListener<CustomerCallResponse> listener) {
        super(requestInfo, listener);
    }

    @Override
    protected CustomerCallResponse doInBackground(String... params) {
        return mDataUtil.getJsonResult(params[0], this.params, requestInfo, CustomerCallResponse.class);
    }
}
