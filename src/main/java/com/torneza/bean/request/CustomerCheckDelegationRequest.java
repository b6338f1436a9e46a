/*
 * Request wrapping one checkInfo string, passed in through its constructor.
 */
package com.torneza.bean.request;

public class CustomerCheckDelegationRequest {
    public String checkInfo;

    public CustomerCheckDelegationRequest(String checkInfo) {
        this.checkInfo = checkInfo;
    }
}
