/*
 * Customer pool page declaring its list and counts itself rather than extending BaseList.
 */
package com.torneza.bean;

import java.util.List;

public class CustomerRespoolList {
    
    public List<CustomerRespoolListBean> list;
    
    public int total_cnt;
    
    public int more_cnt;
}
