package com.torneza.bean;

/**
 * phone_sign marks one call for de-duplication, and called_type with called_id say what was
 * called.
 */
public class CallRequestInfo {
    
    /** 为做通话去重，表示同一次通话的唯一标识 */
    public String phone_sign;
    
    /** 
     * 打电话类型
     * 
     * 同一条 id 可能有多个号码被点击
     * 
     */
    public int called_type;
    
    public String called_id;
}
