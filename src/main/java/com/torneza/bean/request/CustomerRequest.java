/*
 * Adds customerId to the inherited offset and limit, which stay null unless assigned.
 */
package com.torneza.bean.request;

public class CustomerRequest extends PaginationRequest{


    public CustomerRequest(String customerId){

        this.customerId = customerId;
    }
    public String customerId;

}
