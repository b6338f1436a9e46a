package com.torneza.bean;

/**
 * Unlike SecretRemarkInfo, this type is not Serializable and has no object_type.
 */
public class SecretRemark {
    public String content;          //备注详情
    public String object_id;
    public int time;                //备注时间
}
