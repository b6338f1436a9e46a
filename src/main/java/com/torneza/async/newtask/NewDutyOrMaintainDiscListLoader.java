package com.torneza.async.newtask;

import android.content.Context;

import com.torneza.async.BaseAsyncTaskLoader;
import com.torneza.bean.NewDutyOrMaintainDiscListResponse;
import com.torneza.bean.request.OwnerListRequestInfo;

import java.util.Map;

/**
 * Loader whose loadInBackground passes the inherited url, params and obj fields to
 * mDataUtil.getJsonResult with NewDutyOrMaintainDiscListResponse as the target class and returns
 * the result.
 */
public class NewDutyOrMaintainDiscListLoader extends BaseAsyncTaskLoader<NewDutyOrMaintainDiscListResponse> {
    /**
     * The request must be an OwnerListRequestInfo.
     */
    public NewDutyOrMaintainDiscListLoader(Context context, String url, Map<String, String> params, OwnerListRequestInfo requestInfo) {
        super(context, url, params, requestInfo);
    }

    @Override
    public NewDutyOrMaintainDiscListResponse loadInBackground() {
        return mDataUtil.getJsonResult(url, params, obj, NewDutyOrMaintainDiscListResponse.class);
    }
}
