/*
 * Paged request for delegation history, optionally narrowed by house id.
 */
package com.torneza.bean;

public class HouseDelegationHistoryRequestInfo extends BaseListRequestInfo {
    
    /** 与历史委托搜索条件匹配的房子id  可以选 */
    public String house_id;
}
