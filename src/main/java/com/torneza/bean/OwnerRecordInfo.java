/*
 * A record row that joins house info, a favorite flag and call info.
 */
package com.torneza.bean;

/**
 * 我的登记 业主委托单
 */
public class OwnerRecordInfo{
    public HouseInfo house_info;
    public boolean is_favorite;
    public CallInfo call_info;
}
