/*
 * Fetches a DistrictListResponse from the URL given as the first execute argument with the shared
 * base params, then passes it to the listener unless cancelled.
 */
package com.torneza.async;

import com.torneza.bean.response.DistrictListResponse;
import com.torneza.itf.OnPostResultListener;

/**
 * 获取行政区域列表Task
 * 
 */
public class DistrictListTask extends BaseAsyncTask<DistrictListResponse> {

	public DistrictListTask(OnPostResultListener<DistrictListResponse> listener) {
		super(listener);
	}

	@Override
	protected DistrictListResponse doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, DistrictListResponse.class);
	}

}
