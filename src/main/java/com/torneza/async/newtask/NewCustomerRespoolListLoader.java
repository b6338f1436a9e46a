/*
 * Loader for a paged customer-pool list: loadInBackground passes the inherited url, params and obj
 * to mDataUtil.getJsonResult with CustomerPoolResponse as the target class.
 */
package com.torneza.async.newtask;

import android.content.Context;

import com.torneza.async.BaseAsyncTaskLoader;
import com.torneza.bean.request.PaginationRequest;
import com.torneza.bean.response.CustomerPoolResponse;

import java.util.Map;

public class NewCustomerRespoolListLoader extends BaseAsyncTaskLoader<CustomerPoolResponse> {
    /**
     * Gives the base class no url, params or request, so these must be set some other way before
     * loading.
     */
    public NewCustomerRespoolListLoader(Context context) {
        super(context);
    }

    public NewCustomerRespoolListLoader(Context context, String url, Map<String, String> params, PaginationRequest requestInfo) {
        super(context, url, params, requestInfo);
    }

    @Override
    public CustomerPoolResponse loadInBackground() {
        return mDataUtil.getJsonResult(url, params, obj, CustomerPoolResponse.class);
    }
}
