/*
 * Loader returning an OwnerRecordResult by sending the inherited url and params with the
 * RecordRequestInfo from the constructor to mDataUtil.getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.OwnerRecordResult;
import com.torneza.bean.RecordRequestInfo;

import java.util.Map;

public class OwnerRecordLoader extends BaseAsyncTaskLoader<OwnerRecordResult> {

	public OwnerRecordLoader(Context context, String url,
			Map<String, String> params, RecordRequestInfo obj) {
		super(context, url, params, obj);
	}

	@Override
	public OwnerRecordResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, OwnerRecordResult.class);
	}

}
