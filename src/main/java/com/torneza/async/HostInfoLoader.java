/*
 * Loader returning a HostInfoListResponse by sending the inherited url, params and the
 * constructor's obj to mDataUtil.getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.response.smart.HostInfoListResponse;

import java.util.Map;

/**
 * 获取业主信息
 *
 */
public class HostInfoLoader extends BaseAsyncTaskLoader<HostInfoListResponse> {

	public HostInfoLoader(Context context, String url, Map<String, String> params,
			Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public HostInfoListResponse loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, HostInfoListResponse.class);
	}

}
