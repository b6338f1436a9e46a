package com.torneza.bean;

/**
 * 客户 业主委托详情
 *
 */
public class OwnerDetailResult extends BaseResultDataInfo<OwnerDetailInfo> {

}
