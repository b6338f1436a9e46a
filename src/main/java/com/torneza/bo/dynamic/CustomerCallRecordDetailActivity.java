/*
 * Reuses the customer dialing-record detail screen and changes only the request URL and the title
 * resource.
 */
package com.torneza.bo.dynamic;

import com.torneza.api.UriUtil;
import com.torneza.bo.R;

/**
 * 客源记录详情
 */
public class CustomerCallRecordDetailActivity extends CustomerDialingRecordDetailActivity {

	@Override
	protected String initUrl() {
		return UriUtil.getUriCustomerCallRecordDetail();
	}

	@Override
	protected int initTitle() {
		return R.string.connect_record;
	}
}
