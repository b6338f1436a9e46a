package com.torneza.bean;

import java.io.Serializable;

/**
 * Unlike SecretRemarkInfo, this type has no object_type.
 */
public class SecretRemark implements Serializable {
    public String content;          //备注详情
    public String object_id;
    public int time;                //备注时间
}
