/*
 * Duty tab of the disc list: it loads from the duty URL and tags its requests and taps with
 * DUTY_CODE.
 */
package com.torneza.bo.newowner.fragment;

import com.torneza.api.NewUriUtil;

public class NewDutyListFragmentNew extends NewDiscBaseListFragment {

    @Override
    protected String getUriDiscList() {
        return NewUriUtil.getUriDutyDiscList();
    }

    @Override
    protected String getDivCode() {
        return DUTY_CODE;
    }

}
