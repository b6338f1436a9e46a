/*
 * Loader returning a CustomerRecordResult by sending the inherited url and params with the
 * RecordRequestInfo from the constructor to mDataUtil.getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.CustomerRecordResult;
import com.torneza.bean.RecordRequestInfo;

import java.util.Map;

public class CustomerRecordLoader extends BaseAsyncTaskLoader<CustomerRecordResult> {

	public CustomerRecordLoader(Context context, String url,
			Map<String, String> params, RecordRequestInfo obj) {
		super(context, url, params, obj);
	}

	@Override
	public CustomerRecordResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, CustomerRecordResult.class);
	}

}
