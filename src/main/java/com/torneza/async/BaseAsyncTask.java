/*
 * Base for the one-shot request tasks in this package: it gives each subclass a DataUtil, the
 * shared base params and an optional request object, and hands the result of doInBackground to the
 * listener unless the task was cancelled or no listener was set.
 */
package com.torneza.async;

import com.torneza.api.DataUtil;
import com.torneza.base.ParallelAsyncTask;
import com.torneza.config.BaseParams;
import com.torneza.itf.OnPostResultListener;

import java.util.Map;

public abstract class BaseAsyncTask<D> extends ParallelAsyncTask<String, Integer, D> {
	
	protected OnPostResultListener<D> resultListener;
	protected DataUtil mDataUtil;
	protected Map<String, String> params;
	/**
	 * Null when the one-argument constructor is used; some subclasses test this to pick which
	 * request call to make.
	 */
	protected Object requestInfo;
	
	public BaseAsyncTask(OnPostResultListener<D> listener) {
		this.resultListener = listener;
		this.mDataUtil = new DataUtil();
		this.params = BaseParams.getInstance().getBaseParams();
	}
	
	public BaseAsyncTask(Object requestInfo, OnPostResultListener<D> listener) {
		this.requestInfo = requestInfo;
		this.resultListener = listener;
		this.mDataUtil = new DataUtil();
		this.params = BaseParams.getInstance().getBaseParams();
	}

	@Override
	protected void onPostExecute(D result) {
		if(!isCancelled()) {
			if(resultListener != null) {
				resultListener.onPostResult(result);
			}
		}
	}
	
	/**
	 * Subclasses read the URL from params[0], so execute must get at least one string; the
	 * parameter hides the params field, which is why they write this.params.
	 */
	@Override
	protected abstract D doInBackground(String... params);

}
