/*
 * Runs a four-tab filter bar whose tabs each open a drop-down panel over a shared backdrop.
 * onAttach casts the host activity to FilterListener and reads its current filter into
 * mFilterInfo. onCreate calls initData. onCreateView then binds the tabs and panels into the
 * parallel lists tvFilters and lytPanels and calls the four initFilterNView hooks and initCustom.
 * A tab click goes to its filterNAction hook, which is expected to call showFilterDialog, and a
 * tap on the backdrop closes everything.
 */
package com.torneza.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.bo.R;
import com.torneza.itf.FilterListener;
import com.torneza.util.UIUtils;

import java.util.ArrayList;

public abstract class BaseListFilterFragment<T> extends BaseFragment {
    protected FilterListener<T> mFilterListener;
    protected T mFilterInfo;

    protected TextView tv_filter_1;
    protected TextView tv_filter_2;
    protected TextView tv_filter_3;
    protected TextView tv_filter_4;

    // 筛选图片
    protected Drawable img_checked;
    protected Drawable img_uncheck;

    protected LinearLayout lyt_filter_all;
    protected LinearLayout lyt_panel_1;
    protected LinearLayout lyt_panel_2;
    protected LinearLayout lyt_panel_3;
    protected LinearLayout lyt_panel_4;

    /**
     * Index i of tvFilters belongs to index i of lytPanels; showFilterDialog depends on this
     * pairing to find a panel's tab.
     */
    protected ArrayList<TextView> tvFilters;
    protected ArrayList<LinearLayout> lytPanels;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement FilterListener makes this cast throw
        // ClassCastException when the fragment attaches.
        mFilterListener = (FilterListener<T>) activity;
        mFilterInfo = mFilterListener.getFilter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listfilter, container, false);

        tv_filter_1 = (TextView) findViewById(view, R.id.tv_filter_1);
        tv_filter_2 = (TextView) findViewById(view, R.id.tv_filter_2);
        tv_filter_3 = (TextView) findViewById(view, R.id.tv_filter_3);
        tv_filter_4 = (TextView) findViewById(view, R.id.tv_filter_4);

        tvFilters = new ArrayList<>();
        tvFilters.add(tv_filter_1);
        tvFilters.add(tv_filter_2);
        tvFilters.add(tv_filter_3);
        tvFilters.add(tv_filter_4);

        lyt_filter_all = (LinearLayout) findViewById(view, R.id.lyt_filter_all);
        lyt_panel_1 = (LinearLayout) findViewById(view, R.id.lyt_panel_1);
        lyt_panel_2 = (LinearLayout) findViewById(view, R.id.lyt_panel_2);
        lyt_panel_3 = (LinearLayout) findViewById(view, R.id.lyt_panel_3);
        lyt_panel_4 = (LinearLayout) findViewById(view, R.id.lyt_panel_4);

        lytPanels = new ArrayList<>();
        lytPanels.add(lyt_panel_1);
        lytPanels.add(lyt_panel_2);
        lytPanels.add(lyt_panel_3);
        lytPanels.add(lyt_panel_4);

        findViewById(view, R.id.ll_filter_1).setOnClickListener(this);
        findViewById(view, R.id.ll_filter_2).setOnClickListener(this);
        findViewById(view, R.id.ll_filter_3).setOnClickListener(this);
        findViewById(view, R.id.ll_filter_4).setOnClickListener(this);
        lyt_filter_all.setOnClickListener(this);

        img_uncheck = getResources().getDrawable(R.drawable.icon_gray_triangle_normal);
        img_checked = UIUtils.getDrawable(R.drawable.icon_gray_triangle_pressed);
        // setCompoundDrawables draws with the drawable's own bounds, so both arrows get their
        // minimum size here before they are used.
        img_checked.setBounds(0, 0, img_checked.getMinimumWidth(), img_checked.getMinimumHeight());
        img_uncheck.setBounds(0, 0, img_uncheck.getMinimumWidth(), img_uncheck.getMinimumHeight());

        initFilter1View();
        initFilter2View();
        initFilter3View();
        initFilter4View();

        initCustom();
        return view;
    }

    protected View initFilterView(int position, int resourceId) {
        // position is 1-based, so position 2 inflates into lyt_panel_2. Because a parent is given,
        // the layout is attached to the panel and the panel is what is returned.
        return View.inflate(baseActivity, resourceId, lytPanels.get(position - 1));
    }

    protected abstract void initFilter1View();

    protected abstract void initFilter2View();

    protected abstract void initFilter3View();

    protected abstract void initFilter4View();

    protected abstract void initCustom();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter_1:
                filter1Action();
                break;
            case R.id.ll_filter_2:
                filter2Action();
                break;
            case R.id.ll_filter_3:
                filter3Action();
                break;
            case R.id.ll_filter_4:
                filter4Action();
                break;
            case R.id.lyt_filter_all:
                hideAllFilterDialog();
                break;
            default:
                break;
        }
    }

    protected abstract void filter1Action();

    protected abstract void filter2Action();

    protected abstract void filter3Action();

    protected abstract void filter4Action();

    protected void showFilterDialog(LinearLayout view) {
        // view must be one of the four panels; any other view gives index -1 and get throws
        // IndexOutOfBoundsException.
        TextView tv_filter = tvFilters.get(lytPanels.indexOf(view));
        // A panel that is already open is closed, so clicking its tab again toggles it.
        if (view.isShown()) {
            hideAllFilterDialog();
        } else {
            // All panels are closed first, so at most one is open and only its tab shows the
            // checked arrow.
            hideAllFilterDialog();
            tv_filter.setCompoundDrawables(null, null, img_checked, null);
            lyt_filter_all.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets every tab arrow and hides all four panels and the backdrop.
     */
    protected void hideAllFilterDialog() {
        for (TextView tv_filter : tvFilters) {
            tv_filter.setCompoundDrawables(null, null, img_uncheck, null);
        }
        lyt_panel_1.setVisibility(View.GONE);
        lyt_panel_2.setVisibility(View.GONE);
        lyt_panel_3.setVisibility(View.GONE);
        lyt_panel_4.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }
}
