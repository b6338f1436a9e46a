/*
 * A favorite entry that combines house data, follow-up data and a secret remark with the last call
 * status.
 */
package com.torneza.bean;

public class OwnerFavoriteListBean {
    public HouseInfo house_info;
    public FollowInfo follow_info;
    public SecretRemark secret_remark;
    //末通话状态 1 未接通 3 接通摇号  2接通摇号失败
    public int call_status;
}
