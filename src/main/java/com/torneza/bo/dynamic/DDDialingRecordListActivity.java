/*
 * Supplies the call_record title and a new owner dialing-record fragment to the base, which places
 * the fragment once in onCreate and sends date filters on the owner-history tag.
 */
package com.torneza.bo.dynamic;

import android.support.v4.app.Fragment;

import com.torneza.bo.R;
import com.torneza.bo.dynamic.fragment.OwnerDialingRecordListFragment;

/*
 * 拨打记录列表，使用单界面及fragment
 */
public class DDDialingRecordListActivity extends BaseDDRecordListActivity {

	@Override
	protected int initTitle() {
		return R.string.call_record;
	}

	@Override
	protected Fragment initFragment() {
		return new OwnerDialingRecordListFragment();
	}
}
