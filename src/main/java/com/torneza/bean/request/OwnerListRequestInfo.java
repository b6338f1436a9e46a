/*
 * Owner list query adding a divCode filter to the paging fields of BaseListRequestInfo.
 */
package com.torneza.bean.request;

import com.torneza.bean.BaseListRequestInfo;

public class OwnerListRequestInfo extends BaseListRequestInfo{

    public String divCode;

    public void setDivCode(String divCode) {
        this.divCode = divCode;
    }
}
