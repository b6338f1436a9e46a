package com.torneza.bean;

/**
 * 相关房源的 进展和动态
 * 
 */
public class HouseFollowHistoryListResult extends BaseResultDataInfo<HouseFollowHistoryList> {

}
