package com.torneza.bo.owner.fragment;

import com.torneza.api.UriUtil;

/**
 * 维护盘
 */
public class MaintainDiscListFragment extends DutyOrMaintainDiscListFragment {

    @Override
    protected String getUriDiscList() {
        return UriUtil.getUriMaintainDiscList();
    }

    @Override
    protected int setDiscType() {
        // It is sent as "type" when an item is opened.
        return DiscType.MAINTAIN_DISC;
    }

}
