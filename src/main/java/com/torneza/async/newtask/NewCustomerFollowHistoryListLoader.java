/*
 * Loader for a customer's follow-up history: loadInBackground passes the inherited url, params and
 * obj fields to mDataUtil.getJsonResult, asking for a CustomerFollowResponse, and returns it.
 */
package com.torneza.async.newtask;

import android.content.Context;

import com.torneza.async.BaseAsyncTaskLoader;
import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerFollowResponse;

import java.util.Map;

public class NewCustomerFollowHistoryListLoader extends BaseAsyncTaskLoader<CustomerFollowResponse> {
    /**
     * The request must be a CustomerRequest.
     */
    public NewCustomerFollowHistoryListLoader(Context context, String url, Map<String, String> params, CustomerRequest requestInfo) {
        super(context, url, params, requestInfo);
    }

    @Override
    public CustomerFollowResponse loadInBackground() {
        return mDataUtil.getJsonResult(url, params, obj, CustomerFollowResponse.class);
    }
}
