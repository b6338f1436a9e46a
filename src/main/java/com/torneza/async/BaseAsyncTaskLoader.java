package com.torneza.async;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.torneza.api.DataUtil;

import java.util.Map;

/**
 * Loader 基类：url、params（基础参数）、obj（请求对象）由子类在 loadInBackground 中使用
 */
public abstract class BaseAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

	protected String url;
	protected Map<String, String> params;
	protected Object obj;
	protected DataUtil mDataUtil;

	public BaseAsyncTaskLoader(Context context) {
		super(context);
		this.mDataUtil = new DataUtil();
	}

	public BaseAsyncTaskLoader(Context context, String url, Map<String, String> params, Object obj) {
		super(context);
		this.url = url;
		this.params = params;
		this.obj = obj;
		this.mDataUtil = new DataUtil();
	}

	/**
	 * 每次开始都重新请求
	 */
	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

}
