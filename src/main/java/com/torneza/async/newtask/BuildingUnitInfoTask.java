/*
 * Runs one request off the main thread: doInBackground hands the first URL, the inherited params
 * and requestInfo to mDataUtil.getJsonResult with BuildingUnitInfoResponse as the target class,
 * and returns its result.
 */
package com.torneza.async.newtask;

import com.torneza.async.BaseAsyncTask;
import com.torneza.bean.BuildingUnitInfoResponse;
import com.torneza.itf.OnPostResultListener;

public class BuildingUnitInfoTask extends BaseAsyncTask<BuildingUnitInfoResponse> {

    public BuildingUnitInfoTask(Object requestInfo, OnPostResultListener<BuildingUnitInfoResponse> onPostResultListener) {
        super(requestInfo, onPostResultListener);
    }

    @Override
    protected BuildingUnitInfoResponse doInBackground(String... url) {
        // Only url[0] is read, so execute must be given at least one URL.
        return mDataUtil.getJsonResult(url[0], params, requestInfo, BuildingUnitInfoResponse.class);
    }
}
