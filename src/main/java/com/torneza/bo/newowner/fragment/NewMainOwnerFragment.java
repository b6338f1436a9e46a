/*
 * Two-tab pager for the disc lists, holding the duty list first and the maintain list second. Each
 * tab is added with no arguments.
 */
package com.torneza.bo.newowner.fragment;

import com.torneza.base.BaseRadioTwoTabsPagerFragment;
import com.torneza.bo.R;

/**
 * @des 带看板块
 * @packgename com.torneza.bo.newowner.fragment
 */
public class NewMainOwnerFragment extends BaseRadioTwoTabsPagerFragment {

    @Override
    protected void addTabs() {
        setTabTitle(new String[]{getString(R.string.duty_disc), getString(R.string.commend_disc)});
        // Tabs are added in the same order as the titles above, so each title sits at the same
        // index as its list.
        mAdapter.addTab(NewDutyListFragmentNew.class, null);
        mAdapter.addTab(NewMaintainListFragmentNew.class, null);
    }
}
