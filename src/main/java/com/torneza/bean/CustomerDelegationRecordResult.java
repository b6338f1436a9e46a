/*
 * Result envelope whose data is a page of customer delegation records.
 */
package com.torneza.bean;

public class CustomerDelegationRecordResult extends BaseResultDataInfo<CustomerDelegationRecordResultInfo> {
}
