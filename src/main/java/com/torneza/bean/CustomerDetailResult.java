/*
 * Result envelope whose data payload is the full customer detail.
 */
package com.torneza.bean;

public class CustomerDetailResult extends BaseResultDataInfo<CustomerDetailInfo> {
    
}
