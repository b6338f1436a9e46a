/*
 * Fetches a CityListResponse from the URL given as the first execute argument with the shared base
 * params, and delivers it to the listener.
 */
package com.torneza.async;

import com.torneza.bean.response.CityListResponse;
import com.torneza.itf.OnPostResultListener;

/**
 * 获取城市数据的Task
 *
 */
public class CityDataTask extends BaseAsyncTask<CityListResponse> {

	public CityDataTask(OnPostResultListener<CityListResponse> listener) {
		super(listener);
	}

	@Override
	protected CityListResponse doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, CityListResponse.class);
	}

}
