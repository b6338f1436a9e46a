/*
 * Binds the activity base to a ListView in lib_list_content, adding the optional header and the
 * non-selectable load-more footer, and sets the fade-in wrapper, not the raw adapter, on the list.
 */
package com.torneza.base;

import android.view.View;
import android.widget.ListView;

import com.torneza.bo.R;
import com.torneza.view.MySwipeRefreshLayout;

/**
 * @Description:listviewActivity
 */
public abstract class BaseListActivity<D, L> extends
        BaseAdapterViewActivity<D, L, ListView> {

    @Override
    protected MySwipeRefreshLayout initRefreshView() {
        // Runs right after setContentView in the base onCreate, so the refresh layout is already
        // inflated.
        return (MySwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView() {
        mAdapterView = (ListView) findViewById(R.id.list);
        View header = initHeaderChildView();
        if (header != null) {
            mAdapterView.addHeaderView(header);
        }
        if (autoLoadingView != null) {
            // The footer is added during initAdapterView, which runs before setAdapter; it is
            // passed as not selectable, so taps on it are not treated as item clicks.
            mAdapterView.addFooterView(autoLoadingView, null, false);
        }
        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
    }

    @Override
    protected void setAdapter() {
        mAdapterView.setAdapter(alphaInAnimationAdapter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.lib_list_content);
    }

}
