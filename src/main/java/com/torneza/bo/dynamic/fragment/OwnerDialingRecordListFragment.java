/*
 * Lists owner dialing records page by page with day headers, and is the base for the call record
 * list, which overrides initUrl and isOwner. getDatas restarts loader 0 with the current page
 * index, onCreateLoader fills the shared mRequestInfo with offset and limit, and loadFinished sets
 * the page count, rebuilds the day groups and hands the rows to setDatas. A date posted on the
 * event bus under tag_owner_history filters the list and triggers a refresh. The fragment stays
 * registered on the bus from onCreate until onDestroy.
 */
package com.torneza.bo.dynamic.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.OwnerRecordListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.OwnerRecordLoader;
import com.torneza.base.BaseListHeadersFragment;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.OwnerRecordInfo;
import com.torneza.bean.OwnerRecordResult;
import com.torneza.bean.RecordGroupInfo;
import com.torneza.bean.RecordRequestInfo;
import com.torneza.bo.dynamic.OwnerDialingRecordDetailActivity;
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

public class OwnerDialingRecordListFragment extends BaseListHeadersFragment<OwnerRecordInfo, OwnerRecordResult>{

    private OwnerRecordListAdapter mAdapter;
    /**
     * Protected and reused across loads, so a date set by onRefreshByDate applies to every later
     * page and to subclasses as well.
     */
    protected RecordRequestInfo mRequestInfo = new RecordRequestInfo();

    /** Life Cycle Method Start **/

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

    /** Life Cycle Method End **/

    /** View Method Start **/

    @Override
    protected BaseListAdapter<OwnerRecordInfo> getAdapter() {
        // isOwner() is read only here, so subclasses choose the adapter mode by overriding it.
        mAdapter = new OwnerRecordListAdapter(baseActivity, isOwner());
        return mAdapter;
    }

    protected boolean isOwner() {
        return true;
    }

    @Override
    protected void setAdapter() {
        headersListView.setAdapter(mAdapter);
    }

    /** View Method End **/

    /** Data Method Start **/

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        getLoaderManager().restartLoader(0, bundle, this);
    }

    /** Data Method End **/

    /** View Event Method Start **/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position goes straight into getItems(); positions past the end and records with no
        // house_info are ignored.
        List<OwnerRecordInfo> list = getItems();
        if (list.size() > position) {
            HouseInfo info = list.get(position).house_info;
            if (info != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                goToOthers(OwnerDialingRecordDetailActivity.class, bundle);
            }
        }
    }

    /** View Event Method End **/

    /** Loader Method Start **/

    @Override
    protected void loadFinished(int action, OwnerRecordResult result) {
        List<OwnerRecordInfo> data = new ArrayList<>();

        // Reset before the result is checked, so a failed or empty response reports zero pages and
        // leaves the adapter's group data unchanged.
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
     * Counts records per calendar day for the section headers. On load-more, the rows already
     * shown are put first so the counts cover the whole list. Records without call_info are
     * skipped.
     */
    private List<RecordGroupInfo> initRecordGroupData(List<OwnerRecordInfo> data) {
        List<OwnerRecordInfo> datas = new ArrayList<>();

        if (!isRefresh && getItems() != null && !getItems().isEmpty()) {
            datas.addAll(getItems());
        }
        datas.addAll(data);

        // Days (with their year) sorted in descending order
        TreeMap<String, RecordGroupInfo> map = new TreeMap<>(new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return rhs.compareTo(lhs);
            }
        });
        for (int i = 0; i < datas.size(); i++) {
            OwnerRecordInfo record = datas.get(i);

            if (record.call_info != null) {
                // The header label shows only month and day, but the group key includes the year,
                // so the same month and day in two different years forms two groups with identical
                // labels.
                String key = Tools.trim(DateUtil.getDateString(record.call_info.time, DateUtil.sdfMM_dd_1));
                String day = DateUtil.getDateString(record.call_info.time, DateUtil.sdfyyyy_MM_dd);

                RecordGroupInfo info = map.get(day);
                if (info == null) {
                    info = new RecordGroupInfo();
                    info.date = key;
                    info.num = 1;
                    map.put(day, info);
                } else {
                    info.num++;
                }
            }
        }

        List<RecordGroupInfo> groupData = new ArrayList<>();
        // Groups come out in the TreeMap's descending key order, not in the order the records
        // arrived.
        groupData.addAll(map.values());
        return groupData;
    }

    @Override
    public Loader<OwnerRecordResult> onCreateLoader(int id, Bundle args) {
        // For example, page 2 with a PAGE_SIZE of 20 requests offset 40 and limit 20.
        mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        mRequestInfo.limit = ConstantUtil.PAGE_SIZE;

        return new OwnerRecordLoader(baseActivity, initUrl(), BaseParams.getInstance().getBaseParams(), mRequestInfo);
    }

    /** Loader Method End **/

    protected String initUrl() {
        return UriUtil.getUriOwnerDialingRecordList();
    }

    /** Event Bus Start **/

    @Subscriber(tag = "tag_owner_history")
    public void onRefreshByDate(String time) {
        LogUtil.i(getClass().getSimpleName(), "refreshByDate");

        mRequestInfo.date = time;
        onRefresh();
    }

    /** Event Bus End **/
}
