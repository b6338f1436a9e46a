/*
 * Request parameters: date and period strings plus offset and limit for paging.
 */
package com.torneza.bean;

/**
 * 我的登记 请求参数
 */
public class RecordRequestInfo {
    public String date;
    public String period;
    public int offset;
    public int limit;


}
