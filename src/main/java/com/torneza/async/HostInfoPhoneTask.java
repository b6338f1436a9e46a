/*
 * Fetches a HostInfoDetailBean.HostPhone by sending the URL in params[0], the shared base params
 * and the constructor's request object through getJsonResult, then hands it to the listener.
 */
package com.torneza.async;

import com.torneza.bean.HostInfoDetailBean;
import com.torneza.itf.OnPostResultListener;

public class HostInfoPhoneTask extends BaseAsyncTask<HostInfoDetailBean.HostPhone> {

    public HostInfoPhoneTask(Object requestInfo,OnPostResultListener<HostInfoDetailBean.HostPhone> listener) {
        super(requestInfo,listener);
    }

    @Override
    protected HostInfoDetailBean.HostPhone doInBackground(String... params) {
        return mDataUtil.getJsonResult(params[0],this.params,requestInfo,HostInfoDetailBean.HostPhone.class);
    }
}
