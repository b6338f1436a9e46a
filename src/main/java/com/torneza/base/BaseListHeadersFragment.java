/*
 * Fragment counterpart of the sticky-header list base: onCreateView inflates the shared layout and
 * passes it to initViews, and initAdapterView wires the sticky list, its inner ListView and its
 * listeners. Headers stay pinned at the top while rows are drawn beneath them. The fragment itself
 * receives item clicks, scrolls and sticky-header changes, and the sticky-header callbacks are
 * empty here so subclasses can override them.
 */
package com.torneza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.bo.R;
import com.torneza.view.MySwipeRefreshLayout;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * @ClassName: BaseListHeadersFragment
 * @Description: 实现下拉刷新、底部点击&滚动加载、添加HeaderView的Fragment基类
 */
public abstract class BaseListHeadersFragment<D, L> extends BaseAdapterViewFragment<D, L, ListView> implements StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,StickyListHeadersListView.OnStickyHeaderChangedListener{
	
	protected StickyListHeadersListView headersListView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lib_list_headers_content, container, false);
		initViews(view);
		return view;
	}
	
	/**
	 * 是否需要line分隔符，子类可以根据需要实现该方法
	 */
	protected boolean isNeedDividerLine() {
		return true;
	} 

	@Override
	protected MySwipeRefreshLayout initRefreshView(View view) {
		return (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
	}

	@Override
	protected void initAdapterView(View view) {
		isNeedScrollListener=false;//sticky list view 自行设置滚动监听，见下面setOnScrollListener
		headersListView = (StickyListHeadersListView) view.findViewById(R.id.list);
		// mAdapterView is the ListView inside the sticky wrapper, while the wrapper itself keeps
		// the header view, the footer and the listeners.
		mAdapterView = headersListView.getWrappedList();
		mAdapterView.setSelector(R.color.transparent);
		
		View header = initHeaderChildView();
		if (header != null) {
			headersListView.addHeaderView(header);
		}
		if (autoLoadingView != null) {
			// The loading footer is added with no data and as not selectable, so a tap on it is
			// not reported to onItemClick as a list item.
			headersListView.addFooterView(autoLoadingView, null, false);
		}
		headersListView.setOnItemClickListener(this);
		headersListView.setOnItemLongClickListener(this);
		headersListView.setOnStickyHeaderChangedListener(this);
		headersListView.setOnStickyHeaderOffsetChangedListener(this);
		// Rows scroll under the pinned header instead of starting below it.
		headersListView.setDrawingListUnderStickyHeader(true);
		headersListView.setAreHeadersSticky(true);
		headersListView.setOnScrollListener(this);
		if(!isNeedDividerLine()) {
			headersListView.setDivider(null);
		}
		headersListView.setDivider(null);
		headersListView.setDividerHeight(0);
	}

	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
	}
	
}
