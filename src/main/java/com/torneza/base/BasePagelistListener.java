/*
 * Callback contract with one method that receives the page's MySwipeRefreshLayout to set up.
 */
package com.torneza.base;

import com.torneza.view.MySwipeRefreshLayout;

public interface BasePagelistListener {

	/**
	 * 初始化主要view
	 */
	void init(MySwipeRefreshLayout mRefreshView);
}
