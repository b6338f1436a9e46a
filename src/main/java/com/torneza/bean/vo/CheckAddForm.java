/*
 * Form pairing a delegateType with PhoneForm entries; here delegateType is a String, while
 * CustomerForm holds it as an int.
 */
package com.torneza.bean.vo;

import java.util.List;

public class CheckAddForm {

    public String delegateType;
    public List<PhoneForm> phoneList;

    public CheckAddForm(String delegateType, List<PhoneForm> phoneList) {
        this.delegateType = delegateType;
        this.phoneList = phoneList;
    }
}
