/*
 * Phone entry pairing an int type with the number string.
 */
package com.torneza.bean.vo;

public class PhoneForm {
    public int type;
    public String phone;

    public PhoneForm(int type, String phone) {
        this.type = type;
        this.phone = phone;
    }
}
