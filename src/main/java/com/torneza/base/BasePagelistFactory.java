/*
 * Empty implementation of BasePagelistListener whose init leaves the refresh view untouched.
 */
package com.torneza.base;

import com.torneza.view.MySwipeRefreshLayout;

public class BasePagelistFactory implements BasePagelistListener {

	@Override
	public void init(MySwipeRefreshLayout mRefreshView) {
		
	}


}
