package com.torneza.bean;

/**
 * 相关房源成交状态
 * 
 */
public class HouseDelegationHistoryListResult extends BaseResultDataInfo<SeDelegationInfoList> {
    
}
