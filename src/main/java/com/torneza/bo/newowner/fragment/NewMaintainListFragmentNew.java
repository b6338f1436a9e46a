/*
 * Maintain tab of the disc list: it loads from the maintain URL and tags its requests and taps
 * with MAINTAIN_CODE.
 */
package com.torneza.bo.newowner.fragment;

import com.torneza.api.NewUriUtil;

/**
 * @des 新维护带看明细子类
 * @packgename com.torneza.bo.newowner.fragment
 */

public class NewMaintainListFragmentNew extends NewDiscBaseListFragment {

    @Override
    protected String getUriDiscList() {
        return NewUriUtil.getUriMaintainDiscList();
    }

    @Override
    protected String getDivCode() {
        return MAINTAIN_CODE;
    }
}
