/*
 * Single-fragment screen for delegation records that shows the owner delegation list under the
 * turn_entrust_record title; date filters go out on the owner-history tag.
 */
package com.torneza.bo.dynamic;

import android.support.v4.app.Fragment;

import com.torneza.bo.R;
import com.torneza.bo.dynamic.fragment.OwnerDelegationRecordListFragment;

public class DDDelegationRecordListActivity extends BaseDDRecordListActivity {

	@Override
	protected int initTitle() {
		return R.string.turn_entrust_record;
	}

	@Override
	protected Fragment initFragment() {
		return new OwnerDelegationRecordListFragment();
	}
}
