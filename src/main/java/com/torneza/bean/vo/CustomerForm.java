/*
 * Customer creation form combining contact details, phones, tags and separate rent and buy
 * demands.
 */
package com.torneza.bean.vo;

import java.util.List;

public class CustomerForm {

    public int delegateType;
    /**
     * 委托来源一级
     */
    public int delSourceFirst = 40;
    /**
     * 委托来源二级
     */
    public int delSourceSecond = 48;

    public String name;
    public int buyWilling;
    public int rentWilling;
    public int sex;
    public List<PhoneForm> phones;
    public CustomerDemandForm rentDemand;
    public CustomerDemandForm buyDemand;
    public List<String> tags;
}
