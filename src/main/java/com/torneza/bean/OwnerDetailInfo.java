package com.torneza.bean;

public class OwnerDetailInfo {
    /**
     * 房源详细信息
     */
    public HouseInfo house_info;
    /**
     * 最新委托详情
     */
    public SeDelegationInfoList se_delegation_info;
    /**
     * 跟进记录和备注
     */
    public FollowInfoList follow_info;
    //是否收藏
    public boolean is_favorite;
    //末通话状态 1 未接通 3 接通摇号  2接通摇号失败
    public int call_status;
}
