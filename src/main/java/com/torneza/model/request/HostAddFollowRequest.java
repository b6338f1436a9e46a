/*
 * Body for posting a follow-up. UseCase reads each @Argument field by reflection, sends it under
 * the named parameter as text, and drops fields left null, so an unset value is simply not sent.
 */
package com.torneza.model.request;

import com.torneza.ultrafit.annotation.Argument;
import com.torneza.ultrafit.annotation.POST;

import java.io.Serializable;

/**
 * 房源添加跟进 请求服务器
 */

@POST(stringUrl = "owner/follow.json")
public class HostAddFollowRequest implements Serializable {

    @Argument(parameter = "ownerId")
    private String ownerId;

    /**
     * Sent under the parameter name, not the field name: phoneNumber goes as "phone" and callId as
     * "callRecordId".
     */
    @Argument(parameter = "phone")
    private String phoneNumber; // 拨打的号码

    @Argument(parameter = "callRecordId")
    private String callId; // 通话记录id

    @Argument(parameter = "tag")
    private String tag; // 跟进标签

    @Argument(parameter = "description")
    private String description; // 跟进描述

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
