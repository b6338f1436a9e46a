/*
 * A serializable house row combining house info and a follow-up list with flags for favorite,
 * latest delegation and call status.
 */
package com.torneza.bean;

import java.io.Serializable;

public class ResblockHousesListBean implements Serializable {

    /**
     * A fixed version ID keeps serialized instances readable after edits to this class.
     */
    private static final long serialVersionUID = 1L;
    public HouseInfo house_info;
    /**
     * 房源跟进信息
     */
    public FollowInfoList follow_info;
    /**
     * 是否收藏
     */
    public boolean is_favorite;
    /**
     * 房源是否有最新委托书
     */
    public boolean has_se_delegation;
    /**
     * 通话状态 1 未接通 3 接通摇号  2接通摇号失败
     */
    public int call_status;
}
