/*
 * Loader whose loadInBackground passes the inherited url, params and obj fields to
 * mDataUtil.getJsonResult with CustomerBehaviorResponse as the target class and returns that
 * result.
 */
package com.torneza.async.newtask;

import android.content.Context;

import com.torneza.async.BaseAsyncTaskLoader;
import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerBehaviorResponse;

import java.util.Map;

/**
 * 类描述：获取客户的行为记录列表
 */

public class HistoryBehavioirListLoader extends BaseAsyncTaskLoader<CustomerBehaviorResponse> {
    /**
     * Takes a CustomerRequest, which limits what callers can pass as the base class's request
     * argument.
     */
    public HistoryBehavioirListLoader(Context context, String url, Map<String, String> params, CustomerRequest requestInfo) {
        super(context, url, params, requestInfo);
    }

    @Override
    public CustomerBehaviorResponse loadInBackground() {
        return mDataUtil.getJsonResult(url, params, obj, CustomerBehaviorResponse.class);
    }
}
