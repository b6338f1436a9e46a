/*
 * Fetches a ResblockUnitInfoResult from the URL given as the first execute argument with the
 * shared base params, then passes it to the listener.
 */
package com.torneza.async;

import com.torneza.bean.ResblockUnitInfoResult;
import com.torneza.itf.OnPostResultListener;

/**
 * 小区户型信息
 */
public class ResblockUnitInfoTask extends BaseAsyncTask<ResblockUnitInfoResult> {

	public ResblockUnitInfoTask(OnPostResultListener<ResblockUnitInfoResult> listener) {
		super(listener);
	}

	@Override
	protected ResblockUnitInfoResult doInBackground(String... params) {
		return mDataUtil.getJsonResult(params[0], this.params, ResblockUnitInfoResult.class);
	}

}
