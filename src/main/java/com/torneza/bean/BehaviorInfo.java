/*
 * Serializable record of one user behavior: a long time value, the block id and name, and integer
 * area, price and room values.
 */
package com.torneza.bean;

import java.io.Serializable;

/**
 * 用户行为的出现的时候的基类  
 * 
 */
public class BehaviorInfo implements Serializable {

    public long time;
    
    /** 板块id */
    public String bizcircle_id;
    
    public String bizcircle_name;
    
    /** 面积 */
    public int area;
    
    /** 价格 */
    public int price;
    
    /** 房间数 */
    public int room;
}
