/*
 * Gson model of the delegation result: data.voList yields Result items whose six fields line up
 * with the HostAddDelegationEntity constructor.
 */
package com.torneza.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torneza.model.repository.BaseResponse;

import java.util.List;

public class HostAddDelegationResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        @Expose
        @SerializedName("voList")
        private List<Result> result; // 存量和增量委托结果列表

        public List<Result> getResult() {
            return result;
        }

        public class Result {

            /**
             * The JSON key houseDelId fills houseId, and holderName fills maintainName, so the
             * Java names differ from the wire names.
             */
            @Expose
            @SerializedName("houseDelId")
            public String houseId;
            @Expose
            public String creatorName;
            @Expose
            @SerializedName("holderName")
            public String maintainName;
            @Expose
            @SerializedName("qrCodeUrl")
            public String url;
            @Expose
            public Integer delType; // 存量(1)| 增量(2)
            @SerializedName("desc")
            @Expose
            public String description;
        }

    }
}
