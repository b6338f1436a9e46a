package com.torneza.bean;

/**
 * 楼盘动态
 *
 */
public class NewsListResult extends BaseResultDataInfo<NewsListResultInfo> {

}
