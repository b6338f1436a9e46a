/*
 * Base activity for a pull-to-refresh list with sticky section headers. It inflates the shared
 * layout, takes the refresh view, then wires the ListView inside the sticky wrapper in as the
 * adapter view the parent class works with.
 */
package com.torneza.base;

import android.view.View;
import android.widget.ListView;

import com.torneza.bo.R;
import com.torneza.view.MySwipeRefreshLayout;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * @ClassName: BaseListHeadersActivity
 * @Description: 实现下拉刷新、底部点击&滚动加载、添加HeaderView的Activity基类
 */
public abstract class BaseListHeadersActivity<D, L> extends BaseAdapterViewActivity<D, L, ListView> {

	protected StickyListHeadersListView headersListView;

	@Override
	protected MySwipeRefreshLayout initRefreshView() {
		return (MySwipeRefreshLayout) findViewById(R.id.refresh);
	}

	@Override
	protected void initAdapterView() {
		// The inner ListView from getWrappedList becomes mAdapterView, so parent-class code typed
		// on ListView acts on the list inside the sticky wrapper, while headers, footer and
		// listeners go through the wrapper.
		headersListView = (StickyListHeadersListView) findViewById(R.id.list);
		mAdapterView = headersListView.getWrappedList();
		mAdapterView.setSelector(R.color.transparent);

		View header = initHeaderChildView();
		if (header != null) {
			headersListView.addHeaderView(header);
		}
		if (autoLoadingView != null) {
			headersListView.addFooterView(autoLoadingView, null, false);
		}
		headersListView.setOnItemClickListener(this);
		headersListView.setOnItemLongClickListener(this);
		headersListView.setDivider(null);
		headersListView.setDividerHeight(0);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.lib_list_headers_content);
	}
	
}
