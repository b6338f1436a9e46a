package com.torneza.bean;

/**
 * 拨打电话后请求网络
 * 
 */
public class CallResult extends BaseResultDataInfo<CallBean> {
}
