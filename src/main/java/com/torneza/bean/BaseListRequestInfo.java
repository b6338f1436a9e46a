/*
 * Paging parameters, offset and limit, that the list request types extend.
 */
package com.torneza.bean;

public class BaseListRequestInfo {

    /** 偏移量 */
    public int offset;
    
    /** 长度 */
    public int limit;  
}
