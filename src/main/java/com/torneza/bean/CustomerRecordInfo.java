/*
 * One call record entry pairing call info with customer info and a favorite flag.
 */
package com.torneza.bean;

public class CustomerRecordInfo {
    
    public CallInfo call_info;
    
    public CustomerInfo customer_info;
    
    public boolean is_favorite;
}
