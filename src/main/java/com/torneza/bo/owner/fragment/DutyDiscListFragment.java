package com.torneza.bo.owner.fragment;

import com.torneza.api.UriUtil;

/**
 * 值盘
 */
public class DutyDiscListFragment extends DutyOrMaintainDiscListFragment {

    @Override
    protected String getUriDiscList() {
        return UriUtil.getUriDutyDiscList();
    }

    @Override
    protected int setDiscType() {
        // It is sent as "type" when an item is opened.
        return DiscType.DUTY_DISC;
    }

}
