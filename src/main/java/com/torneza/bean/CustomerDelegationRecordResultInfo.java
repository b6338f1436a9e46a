/*
 * Paged list of customer delegation records, inheriting list and counts from BaseResultListInfo.
 */
package com.torneza.bean;

public class CustomerDelegationRecordResultInfo extends BaseResultListInfo<CustomerDelegationRecordInfo> {
    
}
