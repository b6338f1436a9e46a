/*
 * Loads an AgentDetailResult in the background by handing the inherited url and params to
 * mDataUtil.getJsonResult; the obj given to the four-argument constructor is not sent.
 */
package com.torneza.async;

import android.content.Context;

import com.torneza.bean.AgentDetailResult;

import java.util.Map;

public class AgentDetailLoader extends BaseAsyncTaskLoader<AgentDetailResult> {

	public AgentDetailLoader(Context context) {
		super(context);
	}
	
	public AgentDetailLoader(Context context, String url, Map<String, String> params, Object obj) {
		super(context, url, params, obj);
	}

	@Override
	public AgentDetailResult loadInBackground() {
		return mDataUtil.getJsonResult(url, params, AgentDetailResult.class);
	}

}
