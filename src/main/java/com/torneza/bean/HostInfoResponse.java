package com.torneza.bean;

import java.io.Serializable;

/**
 * 房源信息
 * 
 */
public class HostInfoResponse implements Serializable {

    /**
     * call_status codes differ from those in CustomerDetailInfo, though the field name is the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /** 房源基本信息 */
    public HouseInfo house_info;

    /** 是不是被收藏 */
    public boolean is_favorite;

    /** 房源跟进信息 */
    public FollowInfoList follow_info;

    /** 是否拥有此房源的 居间委托 */
    public boolean has_se_delegation;

    /** 0 邀请电话回访 1已邀请电话回访 2意向沟通中 */
    public int call_status;

}
