package com.torneza.bean;

/**
 * 我的登记 业主委托单返回信息
 */
public class OwnerRecordResultInfo extends BaseResultListInfo<OwnerRecordInfo>{
}
