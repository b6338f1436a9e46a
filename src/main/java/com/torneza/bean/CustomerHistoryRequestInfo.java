/*
 * List request for a customer's history: offset and limit plus the customer id.
 */
package com.torneza.bean;

public class CustomerHistoryRequestInfo extends BaseListRequestInfo {
    
    /** 客户ID */
    public String cus_id;
}
