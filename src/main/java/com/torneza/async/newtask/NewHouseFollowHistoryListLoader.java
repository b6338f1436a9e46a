package com.torneza.async.newtask;

import android.content.Context;

import com.torneza.async.BaseAsyncTaskLoader;
import com.torneza.bean.response.smart.FollowListResponse;

import java.util.Map;

/**
 * Loader for a house's follow-up history: loadInBackground passes the inherited url, params and
 * obj to mDataUtil.getJsonResult, asking for a FollowListResponse.
 */
public class NewHouseFollowHistoryListLoader extends BaseAsyncTaskLoader<FollowListResponse> {

    /**
     * Gives the base class no url, params or request object.
     */
    public NewHouseFollowHistoryListLoader(Context context) {
        super(context);
    }

    public NewHouseFollowHistoryListLoader(Context context, String url, Map<String, String> params, Object obj) {
        super(context, url, params, obj);
    }

    @Override
    public FollowListResponse loadInBackground() {
        return mDataUtil.getJsonResult(url, params, obj, FollowListResponse.class);
    }

}
