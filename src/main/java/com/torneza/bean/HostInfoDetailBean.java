/*
 * Detail of a house and its owner as Gson reads it: @SerializedName maps server keys such as
 * locHouseName, resblockName and dialingStatus onto renamed fields, while unannotated fields like
 * houseId match their own names. Counts and call status are boxed Integers, so a missing key
 * leaves null rather than 0. Four private lists, for orientations, phones, follow-up records and
 * delegation history, have only getters and hold non-static nested classes.
 */
package com.torneza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostInfoDetailBean {
    public String houseId;

    @SerializedName("locHouseName")
    public String houseName;

    @SerializedName("resblockName")
    public String communityName;

    @SerializedName("locBuildingName")
    public String buildingName;

    public String houseArea;

    public String locationStr;

    @SerializedName("frameInfoStr")
    public String roomTypeStr;

    @SerializedName("roomCnt")
    public Integer roomCount;

    @SerializedName("parlorCnt")
    public Integer livingroomCount;

    @SerializedName("toiletCnt")
    public Integer toiletCount;

    @SerializedName("cookroomCnt")
    public Integer kitchenCount;

    @SerializedName("floor")
    public String floorString;

    @SerializedName("dialingStatus")
    public Integer callType;

    public String ownerId;

    public String ownerName;

    @SerializedName("locUnitName")
    public String unitName;

    public String orientationStr;

    @SerializedName("dealStatus")
    public String delegateString;

    @SerializedName("delHisTotalCount")
    public Integer delegateHistoryCount;

    @SerializedName("followTotalCount")
    public Integer followHistoryCount;

    private List<Orientation> orientations;

    @SerializedName("phones")
    private List<HostPhone> hostPhones;

    @SerializedName("followUpInfoVos")
    private List<FollowHistory> followHistories;

    @SerializedName("delHistoryVos")
    private List<DelegateHistory> delegateHistories;

    /**
     * Single orientation string per entry in the orientations list.
     */
    public class Orientation {
        public String orientation;
    }

    /**
     * Key callPhone fills phoneNumber, while key phone fills secretPhone; type fills status and
     * phoneSign fills signPhone.
     */
    public class HostPhone {
        @SerializedName("callPhone")
        public String phoneNumber;
        @SerializedName("phone")
        public String secretPhone;
        public String callRecordId;
        @SerializedName("type")
        public Integer status;
        @SerializedName("phoneSign")
        public String signPhone;
        public Boolean shield;
        public String shieldReason;
    }

    /**
     * Follow-up record whose date and time arrive as separate strings from monthDay and
     * hourMinute; s3Path fills recordUrl and timeLong fills recordTime, all as strings.
     */
    public class FollowHistory {

        public String ownerId;
        @SerializedName("creatorName")
        public String createdName;
        @SerializedName("monthDay")
        public String createdData;
        @SerializedName("hourMinute")
        public String createdTime;
        @SerializedName("phone")
        public String ownerPhoneNumber;

        @SerializedName("description")
        public String FollowDescription;
        @SerializedName("s3Path")
        public String recordUrl;
        @SerializedName("tag")
        public String FollowTag;
        @SerializedName("timeLong")
        public String recordTime;
    }

    /**
     * Delegation history row; every field, including status, price and type, is a string read from
     * keys like lastPrice and delType.
     */
    public class DelegateHistory {
        @SerializedName("createDate")
        public String delegateTime;
        @SerializedName("status")
        public String delegateStatus;
        @SerializedName("lastPrice")
        public String delegatePrice;
        @SerializedName("delType")
        public String delegateType;
        @SerializedName("houseDelCode")
        public String delegateCode;
    }

    /**
     * Each of these getters returns the stored list itself, not a copy, and gives null when its
     * key was absent.
     */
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
}
