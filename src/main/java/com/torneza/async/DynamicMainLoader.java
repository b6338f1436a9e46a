/*
 * Builds one DynamicResult from two calls made in turn: statistics with the base params, then a
 * news list that also sends mRequestInfo. Each part is copied only from a usable reply, so one
 * failed call leaves just its own field unset.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.api.UriUtil;
import com.torneza.bean.BaseListRequestInfo;
import com.torneza.bean.DynamicResult;
import com.torneza.bean.NewsListResult;
import com.torneza.bean.StatisticResult;
import com.torneza.config.BaseParams;

public class DynamicMainLoader extends BaseAsyncTaskLoader<DynamicResult> {
	private BaseListRequestInfo mRequestInfo;
	public DynamicMainLoader(Context context,BaseListRequestInfo requestInfo) {
		super(context);
		this.mRequestInfo = requestInfo;
	}

	@Override
	public DynamicResult loadInBackground() {
		DynamicResult result = new DynamicResult(); 
		StatisticResult statisticResult = mDataUtil.getJsonResult(UriUtil.getUriStatisticInfo(),
				BaseParams.getInstance().getBaseParams(), StatisticResult.class); 
		// A reply counts only when it is non-null, its errno is 0 and its data is present.
		if(statisticResult != null && statisticResult.errno == 0 && statisticResult.data != null)
			result.statisticInfo = statisticResult.data;
		
		NewsListResult newsListResult = mDataUtil.getJsonResult(UriUtil.getUriNewsInfo(), 
				 BaseParams.getInstance().getBaseParams(),mRequestInfo, NewsListResult.class); 
		// The news list must also be non-empty; an empty list leaves newsInfo unset, the same as a
		// failed call.
		if(newsListResult != null && newsListResult.errno == 0 
				&& newsListResult.data != null && newsListResult.data.list != null
				&& !newsListResult.data.list.isEmpty())
			result.newsInfo = newsListResult.data.list;
		// The returned object is never null; if both calls fail, neither field is set here.
		return result;
		
	}

}
