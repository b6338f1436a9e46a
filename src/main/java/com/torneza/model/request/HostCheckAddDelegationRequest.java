/*
 * POST request with two String arguments, delType and houseId; an Integer delegation type must be
 * turned into text before constructing it.
 */
package com.torneza.model.request;

import com.torneza.ultrafit.annotation.Argument;
import com.torneza.ultrafit.annotation.POST;

/**
 * 房源校验是否可以添加委托 请求服务器
 */

@POST(stringUrl = "owner/delegate/check.json")
public class HostCheckAddDelegationRequest {

    @Argument(parameter = "delType")
    private String delType;

    @Argument(parameter = "houseId")
    private String houseId;

    public HostCheckAddDelegationRequest(String delType, String houseId) {
        this.delType = delType;
        this.houseId = houseId;
    }
}
