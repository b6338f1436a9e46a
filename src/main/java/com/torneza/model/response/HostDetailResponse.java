/*
 * Gson model of a house detail. data carries location text, layout counts, owner fields and a dial
 * mode, plus four lists: orientations, owner phones, follow-up history and delegation history.
 * Each list has only a getter that returns the parsed list itself, so a caller's edits change the
 * response, and an absent key leaves the list null. The two history totals arrive as fields
 * separate from their lists.
 */
package com.torneza.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torneza.model.repository.BaseResponse;

import java.util.List;

public class HostDetailResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        /**
         * Many fields take JSON keys that differ from their Java names; here resblockName, and
         * below locHouseName for houseName and floor for floorString.
         */
        @Expose
        @SerializedName("resblockName")
        public String communityName;

        @Expose
        @SerializedName("locHouseName")
        public String houseName; //(001-0001)

        @Expose
        public String houseId; // 房源id

        @Expose
        @SerializedName("locBuildingName")
        public String buildingName;

        @Expose
        @SerializedName("locUnitName")
        public String unitName;

        /**
         * Kept as text, so the current and total floors must be split out before any numeric use.
         */
        @Expose
        @SerializedName("floor")
        public String floorString; // 11/20  (x/总楼层)

        @Expose
        public String orientationStr; // 南北向

        @Expose
        public String locationStr; // A-001-0001

        @Expose
        public String houseArea; // 100m²

        @Expose
        @SerializedName("frameInfoStr")
        public String roomTypeStr; // 4室2厅2厨2卫

        /**
         * The four room counts are Integer, so any can be null when its key is missing; check
         * before unboxing.
         */
        @Expose
        @SerializedName("roomCnt")
        public Integer roomCount; // 室

        @Expose
        @SerializedName("parlorCnt")
        public Integer livingroomCount; // 厅

        @Expose
        @SerializedName("cookroomCnt")
        public Integer kitchenCount; // 厨

        @Expose
        @SerializedName("toiletCnt")
        public Integer toiletCount; // 卫

        @Expose
        @SerializedName("dealStatus")
        public String delegateString; // 委托状态

        @Expose
        public String ownerName;

        @Expose
        public String ownerId;

        /**
         * Mapped from dialingStatus; a null value matches neither 0 nor 1, so code that branches
         * on it needs a default case.
         */
        @Expose
        @SerializedName("dialingStatus")
        public Integer callType; // 是否开启直拨(0开启直拨， 1关闭直拨)

        @Expose
        private List<Orientation> orientations; // 朝向列表

        @Expose
        @SerializedName("phones")
        private List<HostPhone> hostPhones;

        @Expose
        @SerializedName("followUpInfoVos")
        private List<FollowHistory> followHistories;

        /**
         * Taken from followTotalCount independently of followUpInfoVos, so it need not equal
         * getFollowHistories().size(); the same holds for delegateHistoryCount.
         */
        @Expose
        @SerializedName("followTotalCount")
        public Integer followHistoryCount; // 跟进历史总记录数

        @Expose
        @SerializedName("delHistoryVos")
        private List<DelegateHistory> delegateHistories;

        @Expose
        @SerializedName("delHistoryTotalCount")
        public Integer delegateHistoryCount; // 委托历史总记录数

        public List<Orientation> getOrientations() {
            return orientations;
        }

        public List<HostPhone> getHostPhones() {
            return hostPhones;
        }

        public List<FollowHistory> getFollowHistories() {
            return followHistories;
        }

        public List<DelegateHistory> getDelegateHistories() {
            return delegateHistories;
        }

        public class Orientation {
            public String orientation;
        }

        /**
         * Shares its simple name with HostPhoneResponse.HostPhone but is a separate type with more
         * fields.
         */
        public class HostPhone { //业主电话对象

            @Expose
            @SerializedName("phoneSign")
            public String signPhone; // 加密的手机号码, 用作标识

            @Expose
            @SerializedName("phone")
            public String secretPhone; // 加密的手机号码,部分号码前端会加密显示例如150****0000

            @Expose
            @SerializedName("callPhone")
            public String phoneNumber; // 电话号码,用作拨打电话

            @Expose
            @SerializedName("type")
            public Integer status; // 电话号码对应状态，预留字段 目前0：没有数据，1：放小号, 2：放真实号码

            @Expose
            public String callRecordId; // 通话录音Id

            /**
             * A Boolean, so it is null when absent; treat null separately from false.
             */
            @Expose
            public Boolean shield; // 是否屏蔽

            @Expose
            public String shieldReason; // 屏蔽原因

        }

        /**
         * Follow-up history item; the date and time arrive as separate monthDay and hourMinute
         * strings.
         */
        public class FollowHistory { //跟进历史对象

            @Expose
            @SerializedName("monthDay")
            public String createdData;

            @Expose
            @SerializedName("hourMinute")
            public String createdTime;

            @Expose
            @SerializedName("description")
            public String FollowDescription;

            /**
             * The tag is a String, so compare it as text, e.g. "1", not the number 1.
             */
            @Expose
            @SerializedName("tag")
            public String FollowTag; // 跟进标签(1电话2微信3陌拜)

            @Expose
            @SerializedName("creatorName")
            public String createdName;

            @Expose
            @SerializedName("phone")
            public String ownerPhoneNumber;

            @Expose
            @SerializedName("timeLong")
            public String recordTime; // 通话时长

            public String ownerId; // 业主Id

            @Expose
            @SerializedName("s3Path")
            public String recordUrl; // 电话录音地址

        }

        /**
         * delegateType and delegateStatus are Strings here, while delType is an Integer in
         * HostAddDelegationResponse and HostAddDelegationJson, so values need converting before
         * comparison.
         */
        public class DelegateHistory { //委托历史对象

            @Expose
            @SerializedName("createDate")
            public String delegateTime;

            @Expose
            @SerializedName("delType")
            public String delegateType; // 存量(1)|增量(2)

            @Expose
            @SerializedName("houseDelCode")
            public String delegateCode; // 委托号

            @Expose
            @SerializedName("status")
            public String delegateStatus; // 有效(1)|无效(2)

            @Expose
            @SerializedName("lastPrice")
            public String delegatePrice;

        }

    }
}
