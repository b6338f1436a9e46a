/*
 * One delegation record pairing customer info with delegation info and a favorite flag.
 */
package com.torneza.bean;

public class CustomerDelegationRecordInfo {
        
    public CustomerInfo customer_info;
    
    public DelegationInfo delegation_info;
    
    public boolean is_favorite;
}
