/*
 * POST request description whose one argument, named form, is the HostAddDelegationJson handed to
 * the constructor.
 */
package com.torneza.model.request;

import com.torneza.ultrafit.annotation.Argument;
import com.torneza.ultrafit.annotation.POST;

/**
 * 房源添加委托
 */

@POST(stringUrl = "owner/delegate.json")
public class HostAddDelegationRequest {

    @Argument(parameter = "form")
    private HostAddDelegationJson json;

    public HostAddDelegationRequest(HostAddDelegationJson json) {
        this.json = json;
    }

}
