/*
 * Request wrapping one customerInfo string, supplied by its only constructor.
 */
package com.torneza.bean.request;

public class CustomerDelegationRequest {

    public String customerInfo;

    public CustomerDelegationRequest(String customerInfo) {
        this.customerInfo = customerInfo;
    }
}
