/*
 * Fills the pager with the owner call-record list at index 0 and the customer list at index 1;
 * refreshByDate uses these indices to pick the owner or customer history tag.
 */
package com.torneza.bo.dynamic;

import com.torneza.bo.R;
import com.torneza.bo.dynamic.fragment.CustomerCallRecordListFragment;
import com.torneza.bo.dynamic.fragment.OwnerCallRecordListFragment;

public class CallRecordListActivity extends BaseRecordListActivity {
	@Override
	protected void addTabs() {
		addTab(0, R.string.owner, OwnerCallRecordListFragment.class, null,
				R.drawable.bg_nav_tab_left);
		addTab(1, R.string.customer, CustomerCallRecordListFragment.class,
				null, R.drawable.bg_nav_tab_right);
	}
}
