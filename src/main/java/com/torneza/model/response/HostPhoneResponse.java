/*
 * Gson model of a call result: the data object fills hostPhone, whose callId comes from
 * callRecordId and phone from callPhone.
 */
package com.torneza.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torneza.model.repository.BaseResponse;

/**
 * 房源-通话服务器响应
 */
public class HostPhoneResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private HostPhone hostPhone;

    public HostPhone getHostPhone() {
        return hostPhone;
    }

    public class HostPhone {
        @Expose
        @SerializedName("callRecordId")
        public String callId;

        @Expose
        @SerializedName("callPhone")
        public String phone;
    }
}
