package com.torneza.bean;

/**
 * 我的登记 业主委托单
 */
public class OwnerRecordResult extends BaseResultDataInfo<OwnerRecordResultInfo>{
}
