/*
 * Rent or buy demand form whose area, price and room bounds are strings, with list-valued
 * decoration and orientation choices and business area ids.
 */
package com.torneza.bean.vo;

import java.util.List;

public class CustomerDemandForm {

    public List<Integer> businessArea;
    public String maxArea;
    public String maxPrice;
    public String maxRoom;
    public String minArea;
    public String minPrice;
    public String minRoom;
    public int demandType;
    public String paymentType;
    public String tenancy;
    /**
     * Boxed Long, so null means unset, while the int fields default to 0.
     */
    public Long checkinTime;
    public List<String> decoration;
    public List<String> orientation;
    public String remark;
    public int districtId;

}
