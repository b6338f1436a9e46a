/*
 * Request parameters: customer and house IDs plus offset and limit for paging.
 */
package com.torneza.bean;

/**
 * 我的登记-记录详情(经纪人)请求参数
 */
public class RecordDetailRequestInfo {
    public String customer_id;
    public String house_id;
    public int offset;
    public int limit;
}
