/*
 * GET request with ownerId, phoneSign and type arguments; the last two names match the JSON keys
 * of signPhone and status in HostDetailResponse.Data.HostPhone.
 */
package com.torneza.model.request;

import com.torneza.ultrafit.annotation.Argument;
import com.torneza.ultrafit.annotation.GET;

/**
 * 房源-通话服务器请求
 */

@GET(stringUrl = "owner/call.json")
public class HostInfoCallRequest {

    @Argument(parameter = "ownerId")
    private String ownerId;
    @Argument(parameter = "phoneSign")
    private String phone;
    /**
     * A primitive int, so it is never null; passing a null Integer here throws on unboxing.
     */
    @Argument(parameter = "type")
    private int status; // 手机号码对应的状态

    public HostInfoCallRequest(String ownerId, String phone, int status) {
        this.ownerId = ownerId;
        this.phone = phone;
        this.status = status;
    }
}
