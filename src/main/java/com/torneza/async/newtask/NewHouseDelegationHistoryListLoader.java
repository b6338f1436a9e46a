package com.torneza.async.newtask;

import android.content.Context;

import com.torneza.async.BaseAsyncTaskLoader;
import com.torneza.bean.request.HostDelegationListRequest;
import com.torneza.bean.response.smart.DelegationListResponse;

import java.util.Map;

/**
 * Loader for a house's delegation history: loadInBackground passes the inherited url, params and
 * obj fields to mDataUtil.getJsonResult and returns the result typed as DelegationListResponse.
 */
public class NewHouseDelegationHistoryListLoader extends BaseAsyncTaskLoader<DelegationListResponse> {
    /**
     * The request must be a HostDelegationListRequest.
     */
    public NewHouseDelegationHistoryListLoader(Context context, String url, Map<String, String> params, HostDelegationListRequest hostDelegationListRequest) {
        super(context, url, params, hostDelegationListRequest);
    }

    @Override
    public DelegationListResponse loadInBackground() {
        return mDataUtil.getJsonResult(url, params, obj, DelegationListResponse.class);
    }
}
