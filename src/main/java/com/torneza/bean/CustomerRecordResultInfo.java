/*
 * Paged customer call records, inheriting list and counts from BaseResultListInfo.
 */
package com.torneza.bean;

public class CustomerRecordResultInfo extends BaseResultListInfo<CustomerRecordInfo> {

}
