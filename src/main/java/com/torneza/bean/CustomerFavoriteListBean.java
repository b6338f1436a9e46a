/*
 * Serializable favorite-customer entry; unlike the detail payload it holds a single BehaviorInfo
 * rather than a page, and adds the secret remark.
 */
package com.torneza.bean;

import java.io.Serializable;

public class CustomerFavoriteListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 客源详情信息 */
    public CustomerInfo customer_info;

    /** 跟进信息 */
    public FollowInfoList follow_info;

    /** 用户历史浏览行为记录 */
    public BehaviorInfo behavior_info;

    /** 0 邀请电话回访 1接受居间委托 2已接受居间委托 */
    public int call_status;
    
    /** 客户报备手机信息 **/
    public SecretRemark secret_remark;
}
