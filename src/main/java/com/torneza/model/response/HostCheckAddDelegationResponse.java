/*
 * Gson model of the delegation check result. data holds two permission flags and a reason text,
 * plus, under ownerDelParamVo, key/value option lists for orientations and approTimes.
 */
package com.torneza.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torneza.model.repository.BaseResponse;

import java.util.List;

public class HostCheckAddDelegationResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private Data data;


    public Data getData() {
        return data;
    }

    public class Data{
        @Expose
        @SerializedName("ownerDelParamVo")
        private Params params;

        /**
         * A Boolean, not boolean, so a missing addPermit stays null, and unboxing it in a
         * condition throws; test for null first, and the same holds for hasHolder.
         */
        @Expose
        @SerializedName("addPermit")
        public Boolean hasPermit; // 是否有权限添加

        @Expose
        @SerializedName("holdPermit")
        public Boolean hasHolder; // 是否存在维护人

        /**
         * Read from data.reason, separate from BaseResponse.reason, which maps the top-level error
         * key.
         */
        @Expose
        public String reason;

        public Params getParams() {
            return params;
        }

        /**
         * Both lists are returned as parsed, without copying, and are null when their keys are
         * absent.
         */
        public class Params{
            @Expose
            @SerializedName("orientations")
            private List<Orientation> orientationses;

            @Expose
            @SerializedName("approTimes")
            private List<AppointmentTime> appointmentTimes;

            public List<Orientation> getOrientationses() {
                return orientationses;
            }

            public List<AppointmentTime> getAppointmentTimes() {
                return appointmentTimes;
            }

            /**
             * Orientation and AppointmentTime have the same key and val shape but are distinct
             * types, so one cannot stand in for the other.
             */
            public class Orientation {
                @Expose
                @SerializedName("key")
                public String key;
                @Expose
                @SerializedName("val")
                public String value;
            }

            public class AppointmentTime {
                @Expose
                @SerializedName("key")
                public String key;
                @Expose
                @SerializedName("val")
                public String value;
            }

        }
    }
}
