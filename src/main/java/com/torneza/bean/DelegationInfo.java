/*
 * Delegation details: a long time, a price kept as a string, a remark, a type, a review state code
 * and the agent.
 */
package com.torneza.bean;

public class DelegationInfo {
        
    public long time;
    
    /** 委托价格 */
    public String price;
    
    public String remark;
    
    public int type;
    
    /** 0 审核中 1审核通过 2审核拒绝 */
    public int state;
    
    public String agent_id;
       
    public String agent_name;
}
