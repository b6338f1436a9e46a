/*
 * One record row combining house info, a favorite flag and delegation info.
 */
package com.torneza.bean;

/**
 * 我的登记 业主委托详单
 */
public class OwnerDelegationRecordInfo {
    public HouseInfo house_info;
    public boolean is_favorite;
    public DelegationInfo delegation_info;
}
