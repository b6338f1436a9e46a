/*
 * Serializable customer profile with ids, name, block id and names, min and max bounds for price,
 * area and room count, and phone entries. The bounds are plain ints, so an unset bound reads as 0.
 */
package com.torneza.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    
    public String se_id;
    
    public String name;
    
    public String bizcircle_id;
    
    public int max_price;
    
    public int min_price;
    
    public int max_area;
    
    public int min_area;
    
    public int max_room;
    
    public int min_room;
    
    public String bizcircle_name;
    
    public String bizcircle_name_list;
    
    public List<PhoneInfo> phone_info_list;
}
