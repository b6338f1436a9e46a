/*
 * Paged request for follow-up history, optionally filtered by house id.
 */
package com.torneza.bean;

public class HouseFollowHistoryRequestInfo extends BaseListRequestInfo {
    
    /** 与历史跟进匹配的房子id  可以选 */
    public String house_id;
}
