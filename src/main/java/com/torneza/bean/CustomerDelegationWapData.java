/*
 * Holds the customer id, standard customer id and delegation type, all set by the single
 * constructor; the fields stay public and writable afterwards.
 */
package com.torneza.bean;

public class CustomerDelegationWapData {
    
    /**
     * 客户 id
     */
    public String custId;

    /**
     * 客户 标准 id
     */
    public String standCustId;

    /**
     * 委托单类型
     */
    public int delegationType;

    public CustomerDelegationWapData(String custId, String standCustId, int delegationType) {
        super();
        this.custId = custId;
        this.standCustId = standCustId;
        this.delegationType = delegationType;
    }
}
