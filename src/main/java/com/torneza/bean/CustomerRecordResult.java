/*
 * Result envelope whose data payload is a page of customer call records.
 */
package com.torneza.bean;

public class CustomerRecordResult extends BaseResultDataInfo<CustomerRecordResultInfo> {
    
}
