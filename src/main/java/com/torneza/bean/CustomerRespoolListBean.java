/*
 * Serializable pool customer entry: profile, follow-up page, behavior page, integer call status
 * and a favorite flag.
 */
package com.torneza.bean;

import java.io.Serializable;

public class CustomerRespoolListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public CustomerInfo customer_info;

    public FollowInfoList follow_info;

    public BehaviorInfoList behavior_info;

    public int call_status;
    
    /** 客户是否收藏 */
    public boolean is_favorite;
}
