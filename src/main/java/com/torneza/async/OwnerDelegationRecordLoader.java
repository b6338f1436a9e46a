/*
 * Loader returning an OwnerDelegationRecordResult by sending the inherited url and params with the
 * RecordRequestInfo from the constructor to getJsonResult.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.OwnerDelegationRecordResult;
import com.torneza.bean.RecordRequestInfo;

import java.util.Map;

/**
 * 跟进记录加载器
 */
public class OwnerDelegationRecordLoader extends
		BaseAsyncTaskLoader<OwnerDelegationRecordResult> {
	
	public OwnerDelegationRecordLoader(Context context, String url,
			Map<String, String> params, RecordRequestInfo obj) {
		super(context, url, params, obj);
	}

	@Override
	public OwnerDelegationRecordResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, obj, OwnerDelegationRecordResult.class);
	}

}
