/*
 * Loader that returns a CustomerDelegationRecordResult by sending the inherited url and params
 * with the RecordRequestInfo from the constructor to getJsonResult; the constructor's parameter
 * type limits obj to that class.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.CustomerDelegationRecordResult;
import com.torneza.bean.RecordRequestInfo;

import java.util.Map;

/**
 * 跟进记录加载器
 */
public class CustomerDelegationRecordLoader extends
		BaseAsyncTaskLoader<CustomerDelegationRecordResult> {
	
	public CustomerDelegationRecordLoader(Context context, String url,
			Map<String, String> params, RecordRequestInfo obj) {
		super(context, url, params, obj);
	}

	@Override
	public CustomerDelegationRecordResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, CustomerDelegationRecordResult.class);
	}

}
