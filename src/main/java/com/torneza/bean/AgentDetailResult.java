package com.torneza.bean;

/**
 * 经纪人详情基础类
 * 
 */
public class AgentDetailResult extends BaseResultDataInfo<AgentDetailBean> {
}
