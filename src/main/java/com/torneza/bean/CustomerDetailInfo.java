/*
 * Customer detail payload combining customer info, a follow-up page, a behavior page, call
 * records, a call status code and a favorite flag.
 */
package com.torneza.bean;

import java.util.List;

public class CustomerDetailInfo {

    /** 客源详情信息 */
    public CustomerInfo customer_info;

    /** 跟进信息 */
    public FollowInfoList follow_info;

    /** 用户历史浏览行为记录 */
    public BehaviorInfoList behavior_info;

    /** 用户电话记录 */
    public List<CallInfo> call_info_list;

    /** 0 邀请电话回访 1接受居间委托 2已接受居间委托 */
    public int call_status;

    public boolean is_favorite;
}
