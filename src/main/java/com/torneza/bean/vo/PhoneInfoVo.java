/*
 * Serializable call payload with a callRecordId and a phone string.
 */
package com.torneza.bean.vo;

import java.io.Serializable;

public class PhoneInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String callRecordId;
    public String phone;
}
