/*
 * Shows a paged news feed under a header of weekly call statistics. getDatas restarts loader 0
 * with the current page index, onCreateLoader turns that index into an offset and limit for
 * DynamicMainLoader, and loadFinished rebuilds the four-page statistics pager and hands the news
 * items to setDatas. mStatisticInfo is set the first time a response carries statistics and is
 * never cleared, and from then on setDatas keeps mRefreshView disabled. The feed reloads on every
 * resume after the first, and tapping an item opens its detail screen.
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
import com.torneza.bo.dynamic.NewsDetailActivity;
import com.torneza.util.ConstantUtil;
import com.torneza.util.ToastUtil;
import com.torneza.view.PagerBrowser;

import java.util.ArrayList;
import java.util.List;

public class NewMainDynamicFragment extends
        BaseListHeadersFragment<DynamicInfo, DynamicResult> {

    /**
     * True until the first onResume, so only later resumes call onRefresh.
     */
    private boolean isFirst = true;

    private View headerView;

    private PagerBrowser pb_statistic;

    private DynamicMainAdapter adapter;

    /**
     * Set only from a response that carries statistics and never cleared; while it is non-null,
     * setDatas keeps mRefreshView disabled.
     */
    private StatisticInfo mStatisticInfo;

    private RelativeLayout rl_function_header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDatas later sets this to true while no statistics have arrived.
        isNeedRefresh = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_main, container,
                false);

        initViews(view);
        // btn_pre and btn_next get this same listener in initHeaderChildView, so onClick handles
        // all three ids.
        findViewById(view, R.id.iv_account).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst = false;
        } else {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            pb_statistic.setNextPage();
            break;
        case R.id.iv_account:
            goToOthers(MyProfileActivity.class);
            break;
        case R.id.btn_pre:
            pb_statistic.setLastPage();
            break;
        }
    }

    @Override
    protected View initHeaderChildView() {
        // Inflated with a null parent, so the root's XML layout parameters are ignored.
        headerView = LayoutInflater.from(baseActivity).inflate(
                R.layout.fragment_dynamic_main_statistic, null);

        pb_statistic = (PagerBrowser) headerView
                .findViewById(R.id.pb_statistic);
        rl_function_header = (RelativeLayout) headerView
                .findViewById(R.id.rl_function_header);
        headerView.findViewById(R.id.btn_pre).setOnClickListener(this);
        headerView.findViewById(R.id.btn_next).setOnClickListener(this);
        pb_statistic.setPagerPrompt(null);
        pb_statistic.setPointVisible(false);

        headerView.setVisibility(View.VISIBLE);
        return headerView;
    }

    /**
     * Builds four pager pages, each pairing a weekly total with owner and client values and their
     * targets. Dialing counts go against dialing targets, connected calls against the dialing
     * counts, delegations against delegation targets, and average call duration in seconds against
     * a fixed 300. When no statistics arrived, a default StatisticInfo is passed in, so the four
     * pages still appear.
     */
    private void initStatisticInfo(StatisticInfo statisticInfo) {
        List<StatisticItem> data = new ArrayList<StatisticItem>();
        data.add(new StatisticItem(getString(R.string.call_this_week),
                statisticInfo.dialing_cnt, getString(R.string.unit_num),
                getString(R.string.owner), statisticInfo.house_dialing_cnt,
                statisticInfo.house_dialing_target, getString(R.string.client),
                statisticInfo.customer_dialing_cnt,
                statisticInfo.customer_dialing_target));
        data.add(new StatisticItem(getString(R.string.connect_this_week),
                statisticInfo.call_cnt, getString(R.string.unit_num),
                getString(R.string.owner), statisticInfo.house_call_cnt,
                statisticInfo.house_dialing_cnt, getString(R.string.client),
                statisticInfo.customer_call_cnt, statisticInfo.customer_dialing_cnt));
        data.add(new StatisticItem(
                getString(R.string.turn_entrust_this_week),
                statisticInfo.delegation_cnt, getString(R.string.unit_num),
                getString(R.string.owner), statisticInfo.house_delegation_cnt,
                statisticInfo.house_delegation_target,
                getString(R.string.client), statisticInfo.customer_delegation_cnt,
                statisticInfo.customer_delegation_target));
        data.add(new StatisticItem(
                getString(R.string.average_duration_this_week),
                statisticInfo.avg_call_duartion, getString(R.string.second),
                getString(R.string.owner), statisticInfo.house_avg_call_duration,
                300, getString(R.string.client),
                statisticInfo.customer_avg_call_duration, 300));

        // Tapping a page only shows a toast; the page count, four, is passed along with the
        // adapter.
        StatisticPagerAdapter adapter = new StatisticPagerAdapter(data);
        adapter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtil.toast("该功能暂未开放，敬请期待");
            }
        });
        pb_statistic.setPagerAdapter(adapter, data.size());
    }

    @Override
    protected void setAdapter() {
        headersListView.setAdapter(adapter);
    }

    @Override
    protected BaseListAdapter<DynamicInfo> getAdapter() {
        // Kept in a field because setAdapter installs this same instance on headersListView.
        adapter = new DynamicMainAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // restartLoader drops any loader with id 0 and calls onCreateLoader again with the new
        // page index, so every call starts a fresh request.
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, DynamicResult result) {
        // The list stays empty when the result or its news is missing, and setDatas still runs
        // with it.
        List<DynamicInfo> data = new ArrayList<DynamicInfo>();

        if (result != null) {
            // A missing statistics block or a null result shows a default StatisticInfo without
            // changing mStatisticInfo.
            if (result.statisticInfo != null) {
                mStatisticInfo = result.statisticInfo;
                initStatisticInfo(mStatisticInfo);
            } else {
                initStatisticInfo(new StatisticInfo());
            }

            if (result.newsInfo != null && !result.newsInfo.isEmpty()
                    && result.newsInfo.size() > 0) {
                data.addAll(result.newsInfo);
            }
        } else {
            initStatisticInfo(new StatisticInfo());
        }
        setDatas(data);
    }

    @Override
    protected void setDatas(List<DynamicInfo> items) {
        super.setDatas(items);
        // Runs after every load, so the no-data view stays hidden and the function header stays
        // shown even for an empty list.
        ll_no_data.setVisibility(View.GONE);
        rl_function_header.setVisibility(View.VISIBLE);

        if (mStatisticInfo != null) {
            isNeedRefresh = false;
            mRefreshView.setEnabled(false);
        } else {
            isNeedRefresh = true;
            mRefreshView.setEnabled(true);
        }
    }

    /** Loader Method Start **/

    @Override
    public Loader<DynamicResult> onCreateLoader(int id, Bundle args) {
        // Offset is the page index times PAGE_SIZE. For example, page 2 with a PAGE_SIZE of 20
        // asks for offset 40 and limit 20. A missing index counts as page 0.
        BaseListRequestInfo requestInfo = new BaseListRequestInfo();
        requestInfo.offset = args.getInt("pageIndex", 0)
                * ConstantUtil.PAGE_SIZE;
        requestInfo.limit = ConstantUtil.PAGE_SIZE;

        return new DynamicMainLoader(baseActivity, requestInfo);
    }

    /** Loader Method End **/

    /** View Event Method Start **/

    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view,
            int realPosition, long id) {
        // realPosition is used directly as an index into getItems(), and the chosen DynamicInfo is
        // passed serialized under the key info.
        DynamicInfo info = getItems().get(realPosition);

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        goToOthers(NewsDetailActivity.class, bundle);
    }

    /** View Event Method End **/
}
