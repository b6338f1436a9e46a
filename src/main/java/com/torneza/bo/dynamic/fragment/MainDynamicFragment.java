/*
 * Drives the home feed, where one loader returns both the user's weekly statistics and a page of
 * news items. The statistics are shown as pages in a header PagerBrowser, and the news fills the
 * list below. loadFinished keeps the latest statistics, rebuilds the pager from them, and passes
 * the news to setDatas, whose override shows or hides the header and turns pull-to-refresh on or
 * off. initHeaderChildView builds the header and its prev/next buttons hidden, and they stay
 * hidden until statistics arrive. Every resume after the first calls onRefresh. Tapping a
 * statistic page or a news row opens the matching list or detail screen.
 */
package com.torneza.bo.dynamic.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.DynamicMainAdapter;
import com.torneza.adapter.StatisticPagerAdapter;
import com.torneza.async.DynamicMainLoader;
import com.torneza.base.BaseListHeadersFragment;
import com.torneza.bean.BaseListRequestInfo;
import com.torneza.bean.DynamicInfo;
import com.torneza.bean.DynamicResult;
import com.torneza.bean.StatisticInfo;
import com.torneza.bean.StatisticItem;
import com.torneza.bo.R;
import com.torneza.bo.account.MyProfileActivity;
import com.torneza.bo.dynamic.CallRecordListActivity;
import com.torneza.bo.dynamic.DDCallRecordListActivity;
import com.torneza.bo.dynamic.DDDelegationRecordListActivity;
import com.torneza.bo.dynamic.DDDialingRecordListActivity;
import com.torneza.bo.dynamic.DelegationRecordListActivity;
import com.torneza.bo.dynamic.DialingRecordListActivity;
import com.torneza.bo.dynamic.NewsDetailActivity;
import com.torneza.util.ConstantUtil;
import com.torneza.view.PagerBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: dynamic main page
 */
public class MainDynamicFragment extends BaseListHeadersFragment<DynamicInfo, DynamicResult> {

    /**
     * Never set back to null in this class, so after one load with statistics the header stays
     * shown.
     */
    private StatisticInfo mStatisticInfo;
    private PagerBrowser pb_statistic;
    private View headerView;
    private DynamicMainAdapter adapter;
    private RelativeLayout rl_function_header;

    //首次 onResume 不刷新，之后每次回到界面时刷新
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts false. setDatas turns it back on only while no statistics have loaded.
        isNeedRefresh = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_main, container, false);

        initViews(view);

        // Clicks land in onClick below, which also handles the header's prev and next buttons.
        findViewById(view, R.id.iv_account).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst = false;
        } else {
            // The first resume, which comes right after creation, is skipped. Every later resume
            // reloads, for example after returning from a detail screen.
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre://上一页
                pb_statistic.setLastPage();
                break;
            case R.id.btn_next://下一页
                pb_statistic.setNextPage();
                break;
            case R.id.iv_account://个人中心
                goToOthers(MyProfileActivity.class);
                break;
        }
    }

    @Override
    protected View initHeaderChildView() {
        // Inflated with a null parent, so the layout params of the layout's root are not applied.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_dynamic_main_statistic, null);
        pb_statistic = (PagerBrowser) headerView.findViewById(R.id.pb_statistic);
        rl_function_header = (RelativeLayout) headerView.findViewById(R.id.rl_function_header);
        headerView.findViewById(R.id.btn_pre).setOnClickListener(this);
        headerView.findViewById(R.id.btn_next).setOnClickListener(this);
        pb_statistic.setPagerPrompt(null);
        pb_statistic.setPointVisible(false);
        // Hidden until setDatas sees statistics.
        headerView.setVisibility(View.GONE);
        return headerView;
    }


    /**
     * 设置ViewPager数据
     *
     * @param info
     */
    private void initStatisticInfo(StatisticInfo info) {
        List<StatisticItem> statisticItems = new ArrayList<>();
        // Page one shows weekly dials, with owner and client dials against their dialing targets.
        statisticItems.add(new StatisticItem(getString(R.string.call_this_week), info.dialing_cnt, getString(R.string
                .unit_num), getString(R.string.owner), info.house_dialing_cnt, info.house_dialing_target, getString
                (R.string.client), info.customer_dialing_cnt, info.customer_dialing_target));
        // Page two shows connected calls measured against the dial counts rather than a target,
        // for example 6 connects out of 10 client dials.
        statisticItems.add(new StatisticItem(getString(R.string.connect_this_week), info.call_cnt, getString(R.string
                .unit_num), getString(R.string.owner), info.house_call_cnt, info.house_dialing_cnt, getString(R
                .string
                .client), info.customer_call_cnt, info.customer_dialing_cnt));
        // Page three shows delegations, with owner and client counts against their delegation
        // targets.
        statisticItems.add(new StatisticItem(getString(R.string.turn_entrust_this_week), info.delegation_cnt,
                getString(R.string.unit_num), getString(R.string.owner), info.house_delegation_cnt, info
                .house_delegation_target, getString(R.string.client), info.customer_delegation_cnt, info
                .customer_delegation_target));
        // Page four shows average call length in seconds, with both sides measured against a fixed
        // 5 × 60 = 300 seconds.
        statisticItems.add(new StatisticItem(getString(R.string.average_duration_this_week), info.avg_call_duartion,
                getString(R.string.second), getString(R.string.owner), info.house_avg_call_duration, 5 * 60,
                getString(R.string.client), info.customer_avg_call_duration, 5 * 60));

        StatisticPagerAdapter statisticPagerAdapter = new StatisticPagerAdapter(statisticItems);
        statisticPagerAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each page's view tag is compared with the page title strings. The average
                // duration title is not among them, so that page opens nothing.
                String tag = (String) v.getTag();
                Class desClass = null;
                if (getString(R.string.call_this_week).equals(tag)) {
                    // positionType 5 selects the DD variant of each list screen, and any other
                    // value gets the regular one.
                    desClass = mSharedPreferencesFactory.getLoginResultInfo().positionType == 5 ? DDDialingRecordListActivity.class : DialingRecordListActivity.class;
                } else if (getString(R.string.connect_this_week).equals(tag)) {
                    desClass = mSharedPreferencesFactory.getLoginResultInfo().positionType == 5 ? DDCallRecordListActivity.class : CallRecordListActivity.class;
                } else if (getString(R.string.turn_entrust_this_week).equals(tag)) {
                    desClass = mSharedPreferencesFactory.getLoginResultInfo().positionType == 5 ? DDDelegationRecordListActivity.class : DelegationRecordListActivity.class;
                }
                if (desClass != null) {
                    goToOthers(desClass);
                }
            }
        });
        // Replaces the pager's adapter on every load that carries statistics.
        pb_statistic.setPagerAdapter(statisticPagerAdapter, statisticItems.size());
    }

    @Override
    protected void setAdapter() {
        headersListView.setAdapter(adapter);
    }

    @Override
    protected BaseListAdapter<DynamicInfo> getAdapter() {
        adapter = new DynamicMainAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, DynamicResult dataFromNet) {
        List<DynamicInfo> result = new ArrayList<DynamicInfo>();
        // No error code is checked. Any non-null result is used, and statistics and news are
        // handled independently.
        if (dataFromNet != null) {
            if (dataFromNet.statisticInfo != null) {
                mStatisticInfo = dataFromNet.statisticInfo;
                initStatisticInfo(mStatisticInfo);
            }
            if (dataFromNet.newsInfo != null && !dataFromNet.newsInfo.isEmpty()) {
                result.addAll(dataFromNet.newsInfo);
            }
        }
        setDatas(result);
    }

    @Override
    protected void setDatas(List<DynamicInfo> data) {
        //判断动态页头部个人统计信息是否有加载成功，有，下拉刷新不可用；没有，下拉刷新可用
        super.setDatas(data);
        if (mStatisticInfo != null) {
            // With statistics present, the no-data view is hidden even when the news list is
            // empty, because the header counts as content.
            ll_no_data.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            rl_function_header.setVisibility(View.VISIBLE);
            isNeedRefresh = false;
            mRefreshView.setEnabled(false);
        } else {
            isNeedRefresh = true;
            mRefreshView.setEnabled(true);
            headerView.setVisibility(View.GONE);
            rl_function_header.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<DynamicResult> onCreateLoader(int id, Bundle args) {
        BaseListRequestInfo requestInfo = new BaseListRequestInfo();
        // A fresh request object is built for each load, so pageIndex 1 gives offset PAGE_SIZE.
        requestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        requestInfo.limit = ConstantUtil.PAGE_SIZE;
        return new DynamicMainLoader(baseActivity, requestInfo);
    }

    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the whole DynamicInfo of the row at position under "info" to NewsDetailActivity.
        DynamicInfo info = getItems().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        goToOthers(NewsDetailActivity.class, bundle);
    }
}
