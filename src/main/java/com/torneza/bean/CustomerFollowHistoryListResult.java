package com.torneza.bean;

/**
 * 相关客源的进展和动态
 * 
 */
public class CustomerFollowHistoryListResult extends BaseResultDataInfo<CustomerFollowHistoryList> {

}
