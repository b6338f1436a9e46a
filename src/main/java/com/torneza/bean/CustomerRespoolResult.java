/*
 * Result envelope whose data payload is a page of pool customers.
 */
package com.torneza.bean;

public class CustomerRespoolResult extends BaseResultDataInfo<CustomerRespoolList> {
    
}
