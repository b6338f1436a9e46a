/*
 * Serializable data returned after placing a call: hlid and an access code.
 */
package com.torneza.bean;

import java.io.Serializable;

/**
 * 拨打电话后返回
 * 
 */
public class CallBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String hlid;
    
    public String access_code;
}
