/*
 * Shows a paged list of customer dialing records grouped under per-day headers, and tapping a row
 * opens that row's customer in CustomerDialingRecordDetailActivity. Paging goes from getDatas
 * through loader 0 to onCreateLoader, which fills offset and limit in the shared mRequestInfo and
 * requests initUrl(). loadFinished then rebuilds the adapter's day groups before handing the page
 * to setDatas. Subclasses change the endpoint and row style through initUrl and isOwner, as
 * CustomerCallRecordListFragment does. An EventBus date event, received while registered between
 * onCreate and onDestroy, sets a date filter that stays in every later request.
 */
package com.torneza.bo.dynamic.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.CustomerRecordListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.CustomerRecordLoader;
import com.torneza.base.BaseListHeadersFragment;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.CustomerRecordInfo;
import com.torneza.bean.CustomerRecordResult;
import com.torneza.bean.RecordGroupInfo;
import com.torneza.bean.RecordRequestInfo;
import com.torneza.bo.dynamic.CustomerDialingRecordDetailActivity;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.DateUtil;
import com.torneza.util.LogUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description: 客户能访记录 Fragment
 */
public class CustomerDialingRecordListFragment extends BaseListHeadersFragment<CustomerRecordInfo, CustomerRecordResult> {

    /**
     * Shared by all requests. Its date field persists once onRefreshByDate sets it.
     */
    private RecordRequestInfo mRequestInfo = new RecordRequestInfo();
    private CustomerRecordListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(getClass().getSimpleName(), "onCreate");
        // Paired with the unregister in onDestroy so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(getClass().getSimpleName(), "onDestroy");
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void setAdapter() {
        headersListView.setAdapter(mAdapter);
    }

    @Override
    protected BaseListAdapter<CustomerRecordInfo> getAdapter() {
        // isOwner() is read once, when the adapter is built. setAdapter uses this mAdapter, so it
        // must follow getAdapter.
        mAdapter = new CustomerRecordListAdapter(baseActivity, isOwner());
        return mAdapter;
    }

    /**
     * 是否是个人通话记录页面，个人显示我的客户--能访，团队显示团队动态
     * 默认显示我的客户
     */
    protected boolean isOwner() {
        // CustomerCallRecordListFragment overrides this to false while reusing this adapter and
        // loader with its own endpoint.
        return true;
    }

    /**
     * 开始获取数据
     */
    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // restartLoader discards the previous loader, so onCreateLoader runs again with the new
        // page index each time.
        getLoaderManager().restartLoader(0, bundle, this);
    }


    /**
     * 客户打电话点击触发事件，进入独立的录音pager
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CustomerRecordInfo> data = getItems();

        // Positions at or past the item count, and rows without customer_info, do nothing.
        if (data.size() > position) {
            CustomerRecordInfo customerRecordInfo = data.get(position);

            CustomerInfo info = customerRecordInfo.customer_info;
            if (info != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                goToOthers(CustomerDialingRecordDetailActivity.class, bundle);
            }

        }
    }


    @Override
    protected void loadFinished(int action, CustomerRecordResult dataFromNet) {
        List<CustomerRecordInfo> result = new ArrayList<>();
        // Zero pages unless the response has errno 0 and a non-empty list.
        setTotalPages(0);
        if (dataFromNet != null && dataFromNet.errno == 0) {
            if (dataFromNet.data != null && dataFromNet.data.list != null
                    && !dataFromNet.data.list.isEmpty()) {
                setTotalPages(getTotalPages(dataFromNet.data.total_cnt));
                result.addAll(dataFromNet.data.list);

                // Grouped before setDatas so that getItems() is read for the earlier pages. On an
                // error or an empty page the old groups stay.
                mAdapter.setGroupData(initRecordGroupData(result));
            }
        }
        setDatas(result);
    }

    /**
     * Counts records per formatted call day across the whole visible list. On refresh, only the
     * new page counts. Otherwise the new page is added after the items already shown. Records
     * without call_info are skipped. Groups are keyed by the day with its year and come out in
     * descending order of it, as the rows do.
     */
    private List<RecordGroupInfo> initRecordGroupData(List<CustomerRecordInfo> result) {

        List<CustomerRecordInfo> data = new ArrayList<>();
        if (!isRefresh && getItems() != null && !getItems().isEmpty()) {
            data.addAll(getItems());
        }
        data.addAll(result);

        // Reverses String order so larger keys come first. For keys K1 < K2, K2's group is listed
        // before K1's.
        TreeMap<String, RecordGroupInfo> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key2.compareTo(key1);
            }
        });
        for (int i = 0; i < data.size(); i++) {
            CustomerRecordInfo info = data.get(i);
            if (info.call_info != null) {
                // The header label leaves out the year and is only display text. The map key below
                // carries the year, so the same month and day in two different years form two
                // groups.
                String timeCurrent = Tools.trim(DateUtil.getDateString(info.call_info.time, DateUtil
                        .sdfMM_dd_1));
                String day = DateUtil.getDateString(info.call_info.time, DateUtil.sdfyyyy_MM_dd);
                // The first row of a day creates its group with num 1, and each later row of that
                // day adds one, so three rows on one day give num 3.
                RecordGroupInfo recordGroupInfo = map.get(day);

                if (recordGroupInfo == null) {
                    RecordGroupInfo groupInfo = new RecordGroupInfo();
                    groupInfo.date = timeCurrent;
                    groupInfo.num = 1;
                    map.put(day, groupInfo);
                } else {
                    recordGroupInfo.num++;
                }
            }
        }

        List<RecordGroupInfo> groupDatas = new ArrayList<>();
        groupDatas.addAll(map.values());

        return groupDatas;
    }

    @Override
    public Loader<CustomerRecordResult> onCreateLoader(int id, Bundle args) {
        // For example, pageIndex 3 gives offset 3 × PAGE_SIZE. A bundle without pageIndex starts
        // at 0.
        mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
        return new CustomerRecordLoader(baseActivity, initUrl(), BaseParams.getInstance().getBaseParams(), mRequestInfo);
    }

    /**
     * 获取请求接口的url
     *
     * @return
     */
    protected String initUrl() {
        return UriUtil.getUriCustomerDialingRecordList();
    }

    /**
     * 通过EventBus机制--根据日期刷新数据
     *
     * @param time
     */
    @Subscriber(tag = "tag_customer_history")
    public void onRefreshByDate(String time) {
        LogUtil.i(getClass().getSimpleName(), "refreshByDate");
        // Kept for all later requests until another event replaces it.
        mRequestInfo.date = time;
        onRefresh();
    }
}
