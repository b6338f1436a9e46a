/*
 * Serializable entry with an id, a name and an integer undeveloped count.
 */
package com.torneza.bean;

import java.io.Serializable;

public class DutyOrMaintainDiscListBean implements Serializable{
    
    private static final long serialVersionUID = 1L;

    public String id;
    
    public int undeveloped_cnt;
    
    public String name;
}
