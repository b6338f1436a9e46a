/*
 * Serializable demand summary whose area, price and room bounds are ints defaulting to 0, unlike
 * the string bounds in CustomerDemandForm, and which carries district names rather than ids.
 */
package com.torneza.bean.vo;

import java.io.Serializable;
import java.util.List;

public class CustomerDemandInfoVo implements Serializable{

    private static final long serialVersionUID = 1L;

    public String districtName;
    public int maxArea;
    public int maxPrice;
    public int maxRoom;
    public int minArea;
    public int minPrice;
    public int minRoom;
    public List<String> districtNameList;

}
