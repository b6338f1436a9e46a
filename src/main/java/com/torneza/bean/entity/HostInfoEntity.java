/*
 * Plain data holder for one owner and the house they list: two ids, location and layout fields,
 * counts, and lists of phones, follow-ups and delegations. Setters store values as given, with no
 * checks or conversions, so any field may be null until it is set. Implementing Serializable lets
 * the whole object go into an Intent or Bundle as one extra. Implementing Cloneable is what lets
 * newInstance copy it through Object.clone.
 */
package com.torneza.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一位业主及其房源：房源位置与户型、业主电话、跟进历史和委托历史。
 * 列表页和详情页都用它，并经 Intent 传给委托、写跟进页面。
 */
public class HostInfoEntity implements Serializable, Cloneable {

    /**
     * The owner and the house are keyed separately: follow-up history is paged by ownerId and
     * delegation history by houseId, so both ids must be filled before either list is requested.
     */
    private String ownerId;
    private String houseId;

    // 房源信息
    private String communityName;
    private String buildingName;
    private String unitName;
    private String houseName;
    /**
     * These counts are boxed Integers and may stay null; unboxing a null one into an int throws
     * NullPointerException, so check for null before any arithmetic.
     */
    private Integer roomCount;
    private Integer livingRoomCount;
    private Integer kitchenCount;
    private Integer toiletCount;
    /**
     * The *String fields and houseArea hold text ready to display, not numbers, so houseArea has
     * to be parsed before it can be compared or summed.
     */
    private String locationString;
    private String ownerName;
    private String roomTypeString;
    private String houseArea;
    private String orientationString;
    private String floorString;

    /** 跟进、委托次数，接口未给时可能为 null */
    private Integer followCount;
    private Integer delegateCount;
    /** 委托状态文字 */
    private String historyDelegate;
    /** 拨打状态：0 可拨打，1 已拨打，2 受限 */
    private Integer callType;

    /**
     * Setters keep the caller's list object and getters hand back that same object, so changing
     * the list on either side changes the entity. Serializing the entity also serializes these
     * lists, so their element classes must be Serializable as well.
     */
    private List<PhoneEntity> phoneEntities;
    private List<FollowHistoryEntity> followHistoryEntities;
    private List<DelegateHistoryEntity> delegateHistoryEntities;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public void setLivingRoomCount(Integer livingRoomCount) {
        this.livingRoomCount = livingRoomCount;
    }

    public void setKitchenCount(Integer kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public void setToiletCount(Integer toiletCount) {
        this.toiletCount = toiletCount;
    }

    public String getLocationString() {
        return locationString;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getRoomTypeString() {
        return roomTypeString;
    }

    public void setRoomTypeString(String roomTypeString) {
        this.roomTypeString = roomTypeString;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getOrientationString() {
        return orientationString;
    }

    public void setOrientationString(String orientationString) {
        this.orientationString = orientationString;
    }

    public String getFloorString() {
        return floorString;
    }

    public void setFloorString(String floorString) {
        this.floorString = floorString;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getDelegateCount() {
        return delegateCount;
    }

    public void setDelegateCount(Integer delegateCount) {
        this.delegateCount = delegateCount;
    }

    public String getHistoryDelegate() {
        return historyDelegate;
    }

    public void setHistoryDelegate(String historyDelegate) {
        this.historyDelegate = historyDelegate;
    }

    public Integer getCallType() {
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public List<PhoneEntity> getPhoneEntities() {
        return phoneEntities;
    }

    public void setPhoneEntities(List<PhoneEntity> phoneEntities) {
        this.phoneEntities = phoneEntities;
    }

    public List<FollowHistoryEntity> getFollowHistoryEntities() {
        return followHistoryEntities;
    }

    public void setFollowHistoryEntities(List<FollowHistoryEntity> followHistoryEntities) {
        this.followHistoryEntities = followHistoryEntities;
    }

    public List<DelegateHistoryEntity> getDelegateHistoryEntities() {
        return delegateHistoryEntities;
    }

    public void setDelegateHistoryEntities(List<DelegateHistoryEntity> delegateHistoryEntities) {
        this.delegateHistoryEntities = delegateHistoryEntities;
    }

    /**
     * 浅拷贝一份，列表字段与原对象共用；ParseHelper 只从空白模板复制，再逐项 set。
     */
    public HostInfoEntity newInstance() {
        // The class implements Cloneable, so Object.clone does not throw here, the catch branch
        // does not run and h comes back non-null. Sharing the String and Integer fields between
        // copies is harmless because both types are immutable.
        HostInfoEntity h = null;
        try {
            h = (HostInfoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return h;
    }
}
