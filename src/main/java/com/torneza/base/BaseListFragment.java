/*
 * Binds the fragment base to a ListView: onCreateView inflates lib_list_content and passes it to
 * initViews, which calls back into initRefreshView, initAdapterView and setAdapter to find the
 * views, add the optional header and the non-selectable load-more footer, and set the fade-in
 * wrapper on the list.
 */
package com.torneza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.bo.R;
import com.torneza.view.MySwipeRefreshLayout;

public abstract class BaseListFragment<D, L> extends
        BaseAdapterViewFragment<D, L, ListView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.lib_list_content, container, false);
        // initViews must receive the inflated root, since each lookup in the hooks below searches
        // it.
        initViews(view);
        return view;
    }

    /**
     * 是否需要分割线，默认需要
     *
     * @return ture需要，false不需要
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
        mAdapterView = (ListView) view.findViewById(R.id.list);
        View header = initHeaderChildView();
        if (header != null) {
            mAdapterView.addHeaderView(header);
        }
        if (autoLoadingView != null) {
            // Added as not selectable, so a tap on the load-more footer is not handled as an item
            // click.
            mAdapterView.addFooterView(autoLoadingView, null, false);
        }
        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
        // isNeedDividerLine is read once while the view is built; a later change in its result does
        // not affect this list.
        if (!isNeedDividerLine()) {
            mAdapterView.setDivider(null);
        }
    }

    @Override
    protected void setAdapter() {
        mAdapterView.setAdapter(alphaInAnimationAdapter);
    }

}
