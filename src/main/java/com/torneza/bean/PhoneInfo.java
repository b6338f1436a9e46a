/*
 * A serializable phone entry with a type code, a masked number and its signed verification data,
 * so the masked number and its signature travel together.
 */
package com.torneza.bean;

import java.io.Serializable;

public class PhoneInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 1.业主联系人;2.商务经理;3.客户经理
     */
    public int type;
    /**
     * 号码掩码
     */
    public String phone;
    /**
     * 验签数据(封装)
     */
    public String phone_sign;
}
