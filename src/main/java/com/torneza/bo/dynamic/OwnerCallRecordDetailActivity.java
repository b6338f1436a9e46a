/*
 * Keeps the owner detail screen but swaps in the call-record detail URL and the connect_record
 * title.
 */
package com.torneza.bo.dynamic;

import com.torneza.api.UriUtil;
import com.torneza.bo.R;

public class OwnerCallRecordDetailActivity extends
		OwnerDialingRecordDetailActivity {

	@Override
	protected String initUrl() {
		return UriUtil.getUriOwnerCallRecordDetail();
	}

	@Override
	protected int initTitle() {
		return R.string.connect_record;
	}

}
