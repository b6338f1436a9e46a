/*
 * Owner pager with two tabs: the duty disc list and the maintain disc list.
 */
package com.torneza.bo.owner.fragment;

import com.torneza.base.BaseRadioTwoTabsPagerFragment;
import com.torneza.bo.R;

/**
 * 业主
 * 
 */
public class MainOwnerFragment extends BaseRadioTwoTabsPagerFragment {

	@Override
	protected void addTabs() {
		// Titles match tabs by order: the first labels the duty list and the second the maintain
		// list.
		setTabTitle(new String[] { getString(R.string.duty_disc),
				getString(R.string.commend_disc) });
		mAdapter.addTab(DutyDiscListFragment.class, null);
		mAdapter.addTab(MaintainDiscListFragment.class, null);
	}

}
