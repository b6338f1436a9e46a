/*
 * Runs the same pull-to-refresh, paged list or grid as the activity base, but inside a fragment
 * whose subclass calls initViews with its inflated root. The adapter, mItems and the paging fields
 * live on the fragment, so they survive when its view is destroyed and built again. The first
 * initViews creates them and fetches page 0. A later call reattaches the existing wrapper to the
 * new view and restores the no-data view or the footer without fetching again. Refresh, setDatas,
 * load-more and the click offset follow the same flow as in the activity.
 */
package com.torneza.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.bo.R;
import com.torneza.util.ConstantUtil;
import com.torneza.util.DensityUtil;
import com.torneza.view.MySwipeRefreshLayout;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:下拉刷新基类
 */
public abstract class BaseAdapterViewFragment<D, L, T extends AbsListView> extends BaseLoadFragment<L> implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener,
        MySwipeRefreshLayout.OnRefreshListener {
    /**
     * 下拉刷新布局
     */
    protected MySwipeRefreshLayout mRefreshView;
    /**
     * 总页数
     */
    protected int mTotalPages = 0;
    /**
     * 当前页
     */
    protected int mPageIndex = 0;
    /**
     * 加载中布局
     */
    protected LinearLayout progressBar;
    protected AlphaInAnimationAdapter alphaInAnimationAdapter;

    /**
     * 加载更多视图
     */
    protected View autoLoadingView;

    protected PauseOnScrollListener pauseOnScrollListener;
    protected LinearLayout ll_no_data;
    protected View defaultNoDataView;
    /**
     * listview或者girdview的适配器
     */
    protected BaseListAdapter<D> mAdapter;

    /**
     * listview或者girdview的数据源
     */
    protected List<D> mItems;

    /**
     * listview或者girdview
     */
    protected T mAdapterView;

    /**
     * Recomputed on every setLoadingMore call, and used as the negative bottom padding that hides
     * the footer.
     */
    protected int footerHeight;

    protected boolean isRefresh = false;
    protected boolean isNeedScrollListener = true;
    protected boolean isNeedRefresh = true;

    /**
     * The root passed in must hold the refresh layout and the ll_no_data and ll_loading
     * containers; every lookup below searches it.
     */
    protected void initViews(View view) {

        mRefreshView = initRefreshView(view);
        mRefreshView.setRefreshStyle(0);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        progressBar = (LinearLayout) view.findViewById(R.id.ll_loading);

        autoLoadingView = initAutoLoadingView();
        autoLoadingView.setVisibility(View.GONE);

        defaultNoDataView = initNoDataView();
        if (defaultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defaultNoDataView);
        }

        initAdapterView(view);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setEnabled(isNeedRefresh);

        pauseOnScrollListener = new PauseOnScrollListener(imageLoader, true,
                true);
        if (isNeedScrollListener) {
            mAdapterView.setOnScrollListener(this);
        }

        // Start out with a progress indicator.
        boolean isFirst = false;

        // mAdapter is null only on the first view creation; a recreated view keeps the adapter,
        // the items and the page index from before.
        if (mAdapter == null) {
            mItems = new ArrayList<>();
            isFirst = true;
            mAdapter = getAdapter();
            alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
        }

        // The list view is new on each creation, so the existing wrapper must be pointed at it and
        // set again.
        alphaInAnimationAdapter.setAbsListView(mAdapterView);
        alphaInAnimationAdapter.setInitialDelayMillis(ConstantUtil.LIST_ANIMATION_TIME);
        setAdapter();

        // Only a first creation fetches data. A recreated view shows what is already in mItems.
        if (isFirst) {
            setListShown(false);
            mPageIndex = 0;
            getDatas();
        } else {
            if (mItems == null || mItems.size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                // Restores the footer with the same last-page rule as onLoad.
                if ((mPageIndex != (mTotalPages - 1)) && (mTotalPages > 1)) {
                    setLoadingMore(true);

                } else {
                    setLoadingMore(false);
                }

            }

        }

    }

    protected abstract MySwipeRefreshLayout initRefreshView(View view);

    protected abstract void initAdapterView(View view);

    protected abstract BaseListAdapter<D> getAdapter();

    /**
     * 获取listview
     */
    protected T getListView() {
        return mAdapterView;
    }

    /**
     * 向ListView或者GridView增加一个header
     */
    protected View initHeaderChildView() {
        return null;
    }

    /**
     * 自定义无数据状态
     */
    protected View initNoDataView() {

        return LayoutInflater.from(getActivity()).inflate(
                R.layout.lib_no_data, null);
    }

    /**
     * 自定义加载更多的视图
     */
    protected View initAutoLoadingView() {
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.lib_view_footer, null);
    }

    /**
     * 填充无数据状态容器
     *
     */
    protected void initNoDataContainer() {
        ll_no_data.removeAllViews();
        ll_no_data.addView(defaultNoDataView);
    }

    protected void noNetClick() {
        onRefresh();
    }

    /**
     * The list should now be shown.
     */
    protected void setListShown(boolean isListShown) {
        if (isListShown) {
            mAdapterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        } else {
            // Unlike the activity version, hiding never hides the list: the progress layout
            // appears only when there are no items to show.
            if (getItems() == null || getItems().isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 数据加载完成之后调用
     */
    protected void dataLoadFinish() {
        setListShown(true);
        // 停止下拉刷新
        onLoad();
    }

    protected void setTotalPages(int totalPage) {
        mTotalPages = totalPage;
    }

    protected int getTotalPages(int totalNum) {
        return totalNum % ConstantUtil.PAGE_SIZE == 0 ? totalNum / ConstantUtil.PAGE_SIZE : totalNum / ConstantUtil.PAGE_SIZE + 1;
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 下拉刷新调用
     */
    @Override
    public void onRefresh() {
        ll_no_data.setVisibility(View.GONE);
        mPageIndex = 0;
        isRefresh = true;

        mAdapterView.setSelection(0);

        if (isNeedRefresh) {
            startRefreshView();
        } else {
            setListShown(false);
        }

        getDatas();
    }

    /**
     * 开启刷新圆圈
     */
    protected void startRefreshView() {

        handler.post(new Runnable() {

            @Override
            public void run() {
                mRefreshView.setRefreshing(true);

            }
        });

    }

    /**
     * 自动刷新后加载更多调用
     */
    public void onLoadMore() {
        mPageIndex += 1;

        // Pages are zero-based, so with mTotalPages 3, only indexes 1 and 2 trigger a fetch.
        if (mPageIndex < mTotalPages) {
            getDatas();
        }
    }

    /**
     * 获取网络数据
     */
    protected abstract void getDatas();

    /**
     * 简单网络接口加载数据
     */
    protected void setDatas(List<D> items) {

        // The refresh flag set by onRefresh makes this page replace the list instead of being
        // appended to it.
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }
        if (null == items) {
            dataLoadFinish();
        } else {
            // The emptiness test reads the adapter's data before the new items are added, so an
            // empty later page leaves the existing list shown.
            if (items.size() == 0 && mAdapter.getDatas().size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
            }

            for (D item : items) {
                mItems.add(item);
            }
            // Hands mItems itself to the adapter, so both refer to the same list.
            mAdapter.setDatas(mItems);
            dataLoadFinish();
        }
    }

    protected abstract void setAdapter();

    protected List<D> getItems() {
        return mItems;
    }

    /**
     * 完成下拉刷新通知
     */
    protected void onLoad() {
        mRefreshView.setRefreshing(false);

        // With 3 pages, index 0 or 1 shows the footer and index 2 hides it; 0 or 1 total pages
        // always hides it.
        if ((mPageIndex != (mTotalPages - 1)) && (mTotalPages > 1)) {
            setLoadingMore(true);
        } else {
            setLoadingMore(false);

        }

    }

    /**
     * 隐藏或者显示加载更多
     *
     * @param isHasMore
     */
    protected void setLoadingMore(boolean isHasMore) {
        // 49 dp is converted to pixels through DensityUtil.dip2px rather than read from the
        // footer, so it does not depend on layout having run.
        footerHeight = DensityUtil.dip2px(baseActivity, 49.0F);

        if (isHasMore) {
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else {
            mAdapterView.setPadding(0, 0, 0, -footerHeight);
            autoLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 监听列表滑动到最后一项
     */
    public void onLastItemVisible() {
        if ((mPageIndex != (mTotalPages - 1)) && (mTotalPages > 1)) {
            onLoadMore();
        }

    }

    private boolean mLastItemVisible;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Marks the end as reached once the visible rows reach within one item of totalItemCount.
        mLastItemVisible = (totalItemCount > 0)
                && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);

        pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mLastItemVisible) {
            // Load-more is checked only when scrolling stops.
            onLastItemVisible();
        }
        pauseOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is dropped and the others shift by one, so the hooks receive position - 1.
        if (position < 1) {
            return;
        }
        onRealItemClick(parent, view, position - 1, id);
    }

    /**
     * 修改过的真实position
     */
    protected void onRealItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (position < 1) {
            return false;
        }
        onRealItemLongClick(parent, view, position - 1, id);
        return true;
    }

    protected void onRealItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {

    }

}
