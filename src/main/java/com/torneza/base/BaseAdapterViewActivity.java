/*
 * Runs a pull-to-refresh, paged list or grid screen inside an activity. onCreate builds the views
 * through abstract hooks in a fixed order, wraps the subclass adapter in a fade-in animation
 * adapter and calls getDatas for the first page. The subclass's getDatas fetches the page for
 * mPageIndex and hands it to setDatas, which appends it to mItems, pushes the list to the adapter
 * and calls dataLoadFinish to stop the spinner and show or hide the load-more footer. A pull-down
 * calls onRefresh, which goes back to page 0 and makes the next setDatas clear the list first.
 * Scrolling to the end calls onLoadMore, but only once mTotalPages, set through setTotalPages, is
 * above 1.
 */
package com.torneza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.bo.R;
import com.torneza.util.ConstantUtil;
import com.torneza.view.MySwipeRefreshLayout;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:下拉刷新基类
 */
public abstract class BaseAdapterViewActivity<D, L, T extends AbsListView> extends BaseLoadActivity<L> implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MySwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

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
    /**
     * Wraps mAdapter so that rows fade in. It is built in initAdapter, and subclasses attach this
     * wrapper to the view in setAdapter.
     */
    protected AlphaInAnimationAdapter alphaInAnimationAdapter;

    /**
     * 加载更多视图
     */
    protected View autoLoadingView;

    /**
     * Receives every scroll event forwarded from onScroll and onScrollStateChanged, so image
     * loading pauses while the list scrolls or flings.
     */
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
     * Set by onRefresh and cleared by the next setDatas, which empties mItems before appending, so
     * a refreshed first page replaces the list instead of extending it.
     */
    protected boolean isRefresh = false;
    /**
     * Read only in onCreate, so changing it later has no effect; when false, neither load-more
     * detection nor image pausing runs.
     */
    protected boolean isNeedScrollListener = true;
    /**
     * Enables the pull gesture at the end of onCreate, and in onRefresh it chooses between the
     * refresh spinner and the full-screen progress layout.
     */
    protected boolean isNeedRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every lookup below searches it.
        setContentView();
        mRefreshView = initRefreshView();
        mRefreshView.setRefreshStyle(0);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        progressBar = (LinearLayout) findViewById(R.id.ll_loading);

        // The footer is created before initAdapterView so that a subclass can attach it to the
        // list there; it starts hidden until onLoad decides there are more pages.
        autoLoadingView = initAutoLoadingView();
        autoLoadingView.setVisibility(View.GONE);

        defaultNoDataView = initNoDataView();
        if (defaultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defaultNoDataView);
        }
        // initAdapterView must run before the scroll listener and initAdapter, since both use
        // mAdapterView.
        initAdapterView();
        mRefreshView.setOnRefreshListener(this);

        pauseOnScrollListener = new PauseOnScrollListener(mImageLoader, true,
                true);
        if (isNeedScrollListener) {
            mAdapterView.setOnScrollListener(this);
        }

        initAdapter();

        // mItems is assigned only after initAdapter, so getAdapter cannot rely on it: it is still
        // null while the adapter is built.
        mItems = new ArrayList<>();

        initLoading();
        mRefreshView.setEnabled(isNeedRefresh);
    }

    protected void initLoading() {
        // Right after onCreate, mItems is a new empty list, so unless getItems is overridden this
        // branch shows the progress layout before the first fetch.
        if (getItems() != null && !getItems().isEmpty()) {
            setListShown(true);
        } else {
            setListShown(false);
        }

        getDatas();
    }

    protected void initAdapter() {
        mAdapter = getAdapter();
        alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
        alphaInAnimationAdapter.setAbsListView(mAdapterView);
        alphaInAnimationAdapter.setInitialDelayMillis(ConstantUtil.LIST_ANIMATION_TIME);
        setAdapter();
    }

    /**
     * 获取适配器
     *
     * @return 列表适配器
     */
    protected abstract BaseListAdapter<D> getAdapter();

    protected abstract void initAdapterView();

    protected abstract MySwipeRefreshLayout initRefreshView();

    /**
     * 设置布局
     */
    protected abstract void setContentView();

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

        return LayoutInflater.from(this).inflate(
                R.layout.lib_no_data, null);
    }

    /**
     * 自定义加载更多的视图
     */
    protected View initAutoLoadingView() {
        return LayoutInflater.from(this).inflate(
                R.layout.lib_view_footer, null);
    }

    /**
     * 填充无数据状态容器，不用实现库会采用默认的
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
            mAdapterView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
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
        // Ceiling division of an item count into pages. If PAGE_SIZE were 10, then 25 gives 3, 20
        // gives 2 and 0 gives 0.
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

        // Scrolls back to the top so that the reloaded first page is what the user sees.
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
        // Posting delays setRefreshing(true) until the current callback returns, instead of
        // setting it in the middle of it.
        mHandler.post(new Runnable() {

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
        // The index is raised before the bound check. With mTotalPages 3, index 2 becomes 3 and
        // nothing is fetched.
        mPageIndex += 1;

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

        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }
        // A null page only stops the loading indicators; the list and the no-data view keep their
        // current state.
        if (null == items) {
            dataLoadFinish();
        } else {
            // This checks the adapter's data before the new items are added, so the no-data view
            // shows only when both the new page and the current list are empty.
            if (items.size() == 0 && mAdapter.getDatas().size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
            }

            for (D item : items) {
                mItems.add(item);
            }
            // The adapter receives mItems itself, so after this call the adapter and this class
            // refer to the same list.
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

        // Pages are zero-based, so the last page is mTotalPages - 1. With 3 pages, index 0 or 1
        // shows the footer and index 2 hides it; with one page or none, it is always hidden.
        if ((mPageIndex != mTotalPages - 1) && mTotalPages > 1) {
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
        if (isHasMore) {
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else {
            // A negative bottom padding of the footer's height pulls the hidden footer area out of
            // view; getHeight is 0 before the footer has been laid out.
            mAdapterView.setPadding(0, 0, 0, -autoLoadingView.getHeight());
            autoLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 监听列表滑动到最后一项
     */
    public void onLastItemVisible() {

        // Same last-page rule as onLoad, so load-more is asked for only while the footer is
        // showing.
        if ((mPageIndex != (mTotalPages - 1)) && (mTotalPages > 1)) {
            onLoadMore();

        }
    }

    private boolean mLastItemVisible;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // True when the visible rows reach within one item of the end. With 21 items, first 15 and
        // 5 visible, 20 >= 20 sets it.
        mLastItemVisible = (totalItemCount > 0)
                && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);

        pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more fires only once scrolling comes to rest, not on every scroll frame near the
        // end.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mLastItemVisible) {
            onLastItemVisible();
        }

        pauseOnScrollListener.onScrollStateChanged(view, scrollState);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is ignored and the rest are shifted down by one, so position 3 reaches
        // onRealItemClick as 2.
        if (position < 1) {
            return;
        }
        onRealItemClick(parent, view, position - 1, id);

    }

    /**
     * 修改过的真实position
     */
    public void onRealItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (position < 1) {
            // Returning false leaves the long press unconsumed for position 0.
            return false;
        }
        onRealItemLongClick(parent, view, position - 1, id);
        return true;
    }

    /**
     * 可以不关心position当header，修改过的真实position
     */
    public void onRealItemLongClick(AdapterView<?> parent, View view,
                                    int position, long id) {
    }

}
