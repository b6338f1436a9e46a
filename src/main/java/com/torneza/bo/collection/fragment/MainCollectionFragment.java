/*
 * Sets up a two-tab pager with owner and customer favorite lists. It also defines the EventBus
 * tags that PersonalNoteActivity posts after saving a remark, so the matching list can reload.
 */
package com.torneza.bo.collection.fragment;

import com.torneza.base.BaseRadioTwoTabsPagerFragment;
import com.torneza.bo.R;

/**
 * 功能：主收藏
 */
public class MainCollectionFragment extends BaseRadioTwoTabsPagerFragment {

    public static final String TAG_OWNER_LIST_REFRESH = "tag_owner_list_refresh";
    public static final String TAG_CUSTOMER_LIST_REFRESH = "tag_customer_list_refresh";

    @Override
    protected void addTabs() {
        // The titles are in the same order as the tabs added below.
        setTabTitle(new String[]{getString(R.string.owner), getString(R.string.customer)});

        // Tabs are added in title order: owners first, customers second. No arguments are passed
        // to either.
        mAdapter.addTab(OwnerCollectionListFragment.class, null);
        mAdapter.addTab(CustomerCollectionListFragment.class, null);
    }
}
