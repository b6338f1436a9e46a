/*
 * Option lists for the customer forms, each entry a MapItemInfoVo key and val pair.
 */
package com.torneza.bean.vo;

import java.util.List;

public class CustomerEnumInfoVo {

    public List<MapItemInfoVo> decorationType;    //装修装潢类型
    public List<MapItemInfoVo> orientation;       //朝向
    /**
     * Payment types come as two separate lists, one for buying and one for renting.
     */
    public List<MapItemInfoVo> buyPaymentType;    //购房付款类型
    public List<MapItemInfoVo> rentPaymentType;   //租房付款类型
    public List<MapItemInfoVo> tenancy;           //租期
    public List<MapItemInfoVo> phoneType;         //电话类型
}
