/*
 * Lists the houses of one residential block, one page at a time, through a restartable loader. The
 * "type" extra chooses which list endpoint is used. A separate unit-info request builds the
 * building and unit filter fragment, which writes into the shared request object that each reload
 * reads. Tapping a row opens the owner detail screen or a call; the row position is remembered so
 * that call-status and favorite events from EventBus, including those posted by the detail screen,
 * update that row.
 */
package com.torneza.bo.owner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.OwnerInfoListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.ResblockHousesLoader;
import com.torneza.async.ResblockUnitInfoTask;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.HousesListRequestInfo;
import com.torneza.bean.ResblockHousesList;
import com.torneza.bean.ResblockHousesListBean;
import com.torneza.bean.ResblockHousesResult;
import com.torneza.bean.ResblockUnitInfoList;
import com.torneza.bean.ResblockUnitInfoResult;
import com.torneza.bo.R;
import com.torneza.bo.owner.fragment.DutyOrMaintainDiscListFragment.DiscType;
import com.torneza.bo.owner.fragment.OwnerInfoListFilterFragment;
import com.torneza.config.BaseParams;
import com.torneza.itf.FilterListener;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CallHelper;
import com.torneza.util.CollectHelper;
import com.torneza.util.ConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description 业主小区楼盘列表-业主列表
 */
public class OwnerInfoListActivity extends BaseListActivity<ResblockHousesListBean, ResblockHousesResult> implements OnPostResultListener<ResblockUnitInfoResult>, FilterListener<HousesListRequestInfo>,
        OnItemClickListener<ResblockHousesListBean>, CallHelper.OnCallListener, CollectHelper.OnCollectListener {

    private String resblock_id;
    private View btn_back;
    /**
     * Shared filter and paging state: the filter fragment edits it through getFilter, and
     * onCreateLoader stamps offset and limit onto it.
     */
    private HousesListRequestInfo mRequestInfo = new HousesListRequestInfo();
    private CallHelper mCallHelper;
    /**
     * Position of the last row that was tapped or called. The EventBus handlers write to the item
     * at this position, so it must be set before any call or detail screen starts.
     */
    private int mCurrentPosition;
    private int mType;//0:我的系统 1:可维护的通盘 2:钉钉店业主

    @Override
    protected void initIntentData(Bundle bundle) {
        resblock_id = bundle.getString("id");
        mRequestInfo.resblock_id = resblock_id;
        mType = bundle.getInt("type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        // The unit-info request runs once per creation, and its result builds the filter panel.
        new ResblockUnitInfoTask(this).execute(UriUtil.getUriResblockUnitInfo(resblock_id));
        mCallHelper = new CallHelper(this, this);
        EventBus.getDefault().register(this);
    }

    private void findViews() {
        btn_back = findViewById(com.torneza.bo.R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ownerinfo_list);
    }

    @Override
    protected BaseListAdapter<ResblockHousesListBean> getAdapter() {
        return new OwnerInfoListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // Restarting rather than initializing the loader makes a changed page index or filter take
        // effect instead of reusing the cached result.
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, ResblockHousesResult result) {
        List<ResblockHousesListBean> data = new ArrayList<ResblockHousesListBean>();
        // Total pages is reset to zero first, so a failed or empty result sets an empty list with
        // no further pages.
        setTotalPages(0);
        if (result != null && result.data != null && result.data.list != null) {
            setTotalPages(getTotalPages(result.data.total_cnt));//获取总页数
            data.addAll(result.data.list);
        }
        setDatas(data);
    }

    @Override
    public Loader<ResblockHousesResult> onCreateLoader(int id, Bundle args) {
        // Offset is the page index times the page size. For example, a page size of 20 and page
        // index 2 give offset 40 and limit 20.
        mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
        return new ResblockHousesLoader(this, getUriHousesList(), BaseParams.getInstance().getBaseParams(), mRequestInfo);
    }


    @Override
    public void onPostResult(ResblockUnitInfoResult result) {
        // The filter is built only when building info exists and the activity is not finishing,
        // which avoids a fragment transaction on a closing screen.
        if (result != null && result.errno == 0 && result.data != null && result.data.building_info != null && !isFinishing()) {
            initFilter(new OwnerInfoListFilterFragment(), result.data);//业主小区楼盘详情-业主列表筛选
        }
    }

    /**
     * Maps mType to a list endpoint; a value matching none of the three disc types returns null.
     */
    private String getUriHousesList() {
        String url = null;
        switch (mType) {
            case DiscType.DUTY_DISC:
                url = UriUtil.getUriDutyHousesList();
                break;
            case DiscType.MAINTAIN_DISC:
                url = UriUtil.getUriMaintainHousesList();
                break;
            case DiscType.DING_DING:
                url = UriUtil.getUriDingDingHousesList();
                break;
        }
        return url;
    }

    private void initFilter(Fragment fragment, ResblockUnitInfoList data) {
        Bundle bundle = new Bundle();
        // Building and unit lists are handed to the filter fragment as serializable arguments
        // under "data" and "dataUnit".
        bundle.putSerializable("data", (Serializable) data.building_info);
        bundle.putSerializable("dataUnit", (Serializable) data.unit_info);
        fragment.setArguments(bundle);
        replaceFragment(R.id.fl_filter, fragment, false);
    }

    @Override
    public HousesListRequestInfo getFilter() {
        return mRequestInfo;
    }

    @Override
    public void filter() {
        // The fragment has already edited mRequestInfo, so refreshing reloads with the new filter.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.torneza.bo.R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is recorded even when there is no house info, so later events still target
        // this row.
        mCurrentPosition = position;
        HouseInfo houseInfo = getItems().get(position).house_info;
        if (houseInfo != null) {
            OwnerDetailActivity.goToOwnerDetail(this, houseInfo.id);
        }
    }

    @Override
    public void onItemClick(int position, ResblockHousesListBean item, View v) {
        switch (v.getId()) {
            case R.id.fl_call:
                mCurrentPosition = position;
                // Calls from the list go through CallHelper, using the row's stored favorite flag
                // and call status.
                mCallHelper.call(1, item.house_info, item.is_favorite, item.call_status);
                break;
            case R.id.tv_record:
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", item.house_info);
                goToOthers(HouseDelegationHistoryListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "tag_call_owner")
    @Override
    public void onCall(int callStatus) {
        // Reached both from this screen's CallHelper and from the detail screen's broadcast.
        // Either way, the result is written onto the row at mCurrentPosition and the list is
        // redrawn.
        getItems().get(mCurrentPosition).call_status = callStatus;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "tag_colletion_owner")
    @Override
    public void onCollect(boolean isFavorite) {
        // A favorite change is applied to the last tapped row and the list is redrawn.
        getItems().get(mCurrentPosition).is_favorite = isFavorite;
        mAdapter.notifyDataSetChanged();
    }

}
