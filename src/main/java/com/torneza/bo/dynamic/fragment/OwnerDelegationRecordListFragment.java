/*
 * Lists owner delegation records page by page, grouped under date headers. getDatas restarts the
 * loader with the current page index, onCreateLoader converts it to an offset and limit in the
 * shared mRequestInfo, and loadFinished sets the page count, rebuilds the date groups and passes
 * the rows to setDatas. A date posted on the event bus under tag_owner_history is stored in
 * mRequestInfo and triggers a refresh, so it filters all later pages as well. The fragment
 * registers with the bus in onCreate and unregisters in onDestroy.
 */
package com.torneza.bo.dynamic.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.OwnerDelegationRecordListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.OwnerDelegationRecordLoader;
import com.torneza.base.BaseListHeadersFragment;
import com.torneza.bean.OwnerDelegationRecordInfo;
import com.torneza.bean.OwnerDelegationRecordResult;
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

public class OwnerDelegationRecordListFragment extends BaseListHeadersFragment<OwnerDelegationRecordInfo, OwnerDelegationRecordResult> {

    private OwnerDelegationRecordListAdapter mAdapter;
    /**
     * Shared across page loads, so a date set by onRefreshByDate stays in every later request
     * until another date arrives.
     */
    private RecordRequestInfo mRequestInfo = new RecordRequestInfo();

    @Override
    protected void setAdapter() {
        headersListView.setAdapter(mAdapter);
    }

    @Override
    protected BaseListAdapter<OwnerDelegationRecordInfo> getAdapter() {
        mAdapter = new OwnerDelegationRecordListAdapter(baseActivity);
        return mAdapter;
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, OwnerDelegationRecordResult result) {
        List<OwnerDelegationRecordInfo> data = new ArrayList<>();

        // Reset to zero first, so a null result, a non-zero errno or an empty list leaves no pages
        // to load, and the adapter keeps its previous group data.
        setTotalPages(0);
        if (result != null && result.errno == 0 && result.data != null
                && result.data.list != null
                && !result.data.list.isEmpty()) {

            setTotalPages(getTotalPages(result.data.total_cnt));

            data.addAll(result.data.list);

            mAdapter.setGroupData(initRecordGroupData(data));
        }
        setDatas(data);
    }

    /**
     * Counts records per day for the section headers. On load-more, the rows already shown come
     * first so the counts cover the whole list; on refresh, only the new page is counted. Records
     * without delegation_info are skipped. For example, two records on one day followed by one on
     * the next give groups of 2 and 1, in that order.
     */
    private List<RecordGroupInfo> initRecordGroupData(List<OwnerDelegationRecordInfo> data) {
        List<OwnerDelegationRecordInfo> datas = new ArrayList<>();

        if (!isRefresh && getItems() != null && !getItems().isEmpty()) {
            datas.addAll(getItems());
        }
        datas.addAll(data);

        // Groups keep the order in which their dates first appear in the list
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            OwnerDelegationRecordInfo record = datas.get(i);

            if (record.delegation_info != null) {
                String key = Tools.trim(DateUtil.getDateString(record.delegation_info.time, DateUtil.sdfyyyy_MM_dd_ch));

                if (map.containsKey(key)) {
                    int num = map.get(key);
                    map.put(key, ++num);
                } else {
                    map.put(key, 1);
                }
            }
        }

        List<RecordGroupInfo> groupData = new ArrayList<RecordGroupInfo>();
        for (Map.Entry<String, Integer> entrySet : map.entrySet()) {
            RecordGroupInfo info = new RecordGroupInfo();
            info.date = entrySet.getKey();
            info.num = entrySet.getValue();
            groupData.add(info);
        }
        return groupData;
    }

    /** Loader Method Start **/

    @Override
    public Loader<OwnerDelegationRecordResult> onCreateLoader(int id, Bundle args) {
        // Offset is the page index times PAGE_SIZE, so page 0 starts at 0; a missing index counts
        // as page 0.
        mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        mRequestInfo.limit = ConstantUtil.PAGE_SIZE;

        return new OwnerDelegationRecordLoader(baseActivity, UriUtil.getUriOwnerDelegationRecordList(), BaseParams.getInstance().getBaseParams(), mRequestInfo);
    }

    /** Loader Method End **/

    /** Life Cycle Method Start **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(getClass().getSimpleName(), "onCreate");
        // Must be paired with the unregister in onDestroy, or the bus keeps delivering events to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.i(getClass().getSimpleName(), "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /** Life Cycle Method End **/

    /** Event Bus Start **/

    @Subscriber(tag = "tag_owner_history")
    public void onRefreshByDate(String time) {
        LogUtil.i(getClass().getSimpleName(), "refreshByDate");

        mRequestInfo.date = time;
        onRefresh();
    }

    /** Event Bus End **/
}
