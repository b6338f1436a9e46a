/*
 * Registers the owner delegation list as tab 0 and the customer list as tab 1; refreshByDate
 * relies on this order to choose the owner or customer tag.
 */
package com.torneza.bo.dynamic;

import com.torneza.bo.R;
import com.torneza.bo.dynamic.fragment.CustomerDelegationRecordListFragment;
import com.torneza.bo.dynamic.fragment.OwnerDelegationRecordListFragment;

public class DelegationRecordListActivity extends BaseRecordListActivity {

	@Override
	protected void addTabs() {
		addTab(0, R.string.owner, OwnerDelegationRecordListFragment.class,
				null, R.drawable.bg_nav_tab_left);
		addTab(1, R.string.customer,
				CustomerDelegationRecordListFragment.class, null,
				R.drawable.bg_nav_tab_right);
	}
}
