/*
 * Shows a paged list of customer delegation records, with headers that group the rows by day.
 * getDatas restarts loader 0 with the page index, and onCreateLoader turns that index into an
 * offset and limit on the shared mRequestInfo. loadFinished rebuilds the adapter's day groups,
 * then hands the page to setDatas. mRequestInfo lives as long as the fragment, so a date set by an
 * EventBus event stays in every later request. The fragment is registered on the default EventBus
 * from onCreate to onDestroy.
 */
package com.torneza.bo.dynamic.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.CustomerDelegationRecordListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.CustomerDelegationRecordLoader;
import com.torneza.base.BaseListHeadersFragment;
import com.torneza.bean.CustomerDelegationRecordInfo;
import com.torneza.bean.CustomerDelegationRecordResult;
import com.torneza.bean.RecordGroupInfo;
import com.torneza.bean.RecordRequestInfo;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.DateUtil;
import com.torneza.util.LogUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description: 转委托记录 Fragment
 */
public class CustomerDelegationRecordListFragment extends BaseListHeadersFragment<CustomerDelegationRecordInfo ,
        CustomerDelegationRecordResult> {

    /**
     * Reused by every loader. Only offset and limit are rewritten for each request, while date
     * keeps the last value set by onRefreshByDate.
     */
    private RecordRequestInfo mRequestInfo = new RecordRequestInfo();
    private CustomerDelegationRecordListAdapter mAdapter;


    @Override
    protected void setAdapter() {
        headersListView.setAdapter(mAdapter);
    }

    @Override
    protected BaseListAdapter<CustomerDelegationRecordInfo> getAdapter() {
        // setAdapter reads mAdapter, so it depends on this method having run first.
        mAdapter = new CustomerDelegationRecordListAdapter(baseActivity);
        return mAdapter;
    }

    /**
     * 开始获取数据
     */
    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, CustomerDelegationRecordResult dataFromNet) {
        List<CustomerDelegationRecordInfo> result = new ArrayList<>();
        // Reset first, so an error, a null body or an empty page all leave zero pages. Only a
        // non-empty list sets the count from total_cnt.
        setTotalPages(0);
        if (dataFromNet != null && dataFromNet.errno == 0) {
            if (dataFromNet.data != null && dataFromNet.data.list != null
                    && !dataFromNet.data.list.isEmpty()) {
                setTotalPages(getTotalPages(dataFromNet.data.total_cnt));
                result.addAll(dataFromNet.data.list);

                // Runs before setDatas(result), while getItems() is read for the earlier pages
                // that the grouping puts in front of the new ones. A failed or empty load leaves
                // the previous groups in place.
                mAdapter.setGroupData(initRecordGroupData(result));
            }
        }
        setDatas(result);
    }

    private List<RecordGroupInfo> initRecordGroupData(List<CustomerDelegationRecordInfo> result) {

        List<CustomerDelegationRecordInfo> data = new ArrayList<>();
        // On a refresh only the new page is grouped. When paging, the groups cover every row
        // loaded so far.
        if (!isRefresh && getItems() != null && !getItems().isEmpty()) {
            data.addAll(getItems());
        }
        data.addAll(result);

        // LinkedHashMap keeps days in the order they first appear in the rows. For example, rows
        // on days A, A, B, A give A:3 then B:1, because a later row on an earlier day adds to that
        // day's count instead of starting a new group.
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < data.size(); i++) {
            CustomerDelegationRecordInfo info = data.get(i);
            // Rows without delegation_info are left out of every count.
            if (info.delegation_info != null) {
                String timeCurrent = Tools.trim(DateUtil.getDateString(info.delegation_info.time, DateUtil
                        .sdfyyyy_MM_dd_ch));

                if (map.containsKey(timeCurrent)) {
                    Integer value = map.get(timeCurrent);
                    value++;
                    map.put(timeCurrent, value);
                } else {
                    map.put(timeCurrent, 1);
                }
            }
        }

        List<RecordGroupInfo> groupDatas = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            RecordGroupInfo info = new RecordGroupInfo();
            info.date = entry.getKey();
            info.num = entry.getValue().intValue();
            groupDatas.add(info);
        }
        return groupDatas;
    }

    @Override
    public Loader<CustomerDelegationRecordResult> onCreateLoader(int id, Bundle args) {
        // The page index times PAGE_SIZE gives the offset, so page 2 asks for rows starting at 2 ×
        // PAGE_SIZE. A bundle without pageIndex means page 0.
        mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
        return new CustomerDelegationRecordLoader(baseActivity, UriUtil.getUriCustomerDelegationRecordList(),
                BaseParams.getInstance().getBaseParams(),
                mRequestInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(getClass().getSimpleName(), "onCreate");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(getClass().getSimpleName(), "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通过EventBus机制--根据日期刷新数据
     *
     * @param time
     */
    @Subscriber(tag = "tag_customer_history")
    public void onRefreshByDate(String time) {
        LogUtil.i(getClass().getSimpleName(), "refreshByDate");
        // Stores the date for all later loads, then onRefresh reloads the list with it.
        mRequestInfo.date = time;
        onRefresh();
    }
}
