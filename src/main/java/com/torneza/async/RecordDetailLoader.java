/*
 * Loader returning a RecordDetailResult by sending the inherited url and params with the
 * RecordDetailRequestInfo from the constructor to mDataUtil.getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.RecordDetailRequestInfo;
import com.torneza.bean.RecordDetailResult;

import java.util.Map;

public class RecordDetailLoader extends BaseAsyncTaskLoader<RecordDetailResult> {

	public RecordDetailLoader(Context context, String url,
			Map<String, String> params, RecordDetailRequestInfo obj) {
		super(context, url, params, obj);
	}

	@Override
	public RecordDetailResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, RecordDetailResult.class);
	}

}
