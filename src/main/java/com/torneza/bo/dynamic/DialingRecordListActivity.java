/*
 * Registers the owner dialing list as tab 0 and the customer list as tab 1; refreshByDate maps
 * these indices to the owner and customer history tags.
 */
package com.torneza.bo.dynamic;

import com.torneza.bo.R;
import com.torneza.bo.dynamic.fragment.CustomerDialingRecordListFragment;
import com.torneza.bo.dynamic.fragment.OwnerDialingRecordListFragment;

public class DialingRecordListActivity extends BaseRecordListActivity {

	@Override
	protected void addTabs() {
		addTab(0, R.string.owner, OwnerDialingRecordListFragment.class, null,
				R.drawable.bg_nav_tab_left);
		addTab(1, R.string.customer, CustomerDialingRecordListFragment.class,
				null, R.drawable.bg_nav_tab_right);
	}
}
