package com.torneza.bo.dynamic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.api.UriUtil;
import com.torneza.bean.CustomerInfo;
import com.torneza.bo.dynamic.CustomerCallRecordDetailActivity;

/**
 * @description: 客户 能访通话记录 Fragment
 */

public class CustomerCallRecordListFragment extends CustomerDialingRecordListFragment {

    /**
     * 获取请求接口的url
     *
     * @return
     */
    @Override
    protected String initUrl() {
        // Overrides the parent's endpoint. The parent's loader reads it through initUrl(), so
        // paging and date grouping stay shared.
        return UriUtil.getUriCustomerCallRecordList();
    }

    /**
     * 是否是个人通话记录页面，个人显示我的客户--能访，团队显示团队动态
     * 默认显示我的客户
     */

    @Override
    protected boolean isOwner() {
        // Returning false makes the parent build its CustomerRecordListAdapter in team mode rather
        // than owner mode.
        return false;
    }

    /**
     * 客户录音 触发事件，
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the call record detail screen, passing customer_info under "info". Rows without
        // customer_info, and positions at or past the item count, do nothing.
        if (getItems().size() <= position) {
            return;
        }
        CustomerInfo info = getItems().get(position).customer_info;
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            goToOthers(CustomerCallRecordDetailActivity.class, bundle);
        }
    }


}
