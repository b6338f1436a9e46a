package com.torneza.bean;

/**
 * 我的登记 业主委托单返回
 */
public class OwnerDelegationRecordResult extends BaseResultDataInfo<OwnerDelegationRecordResultInfo>{
}
