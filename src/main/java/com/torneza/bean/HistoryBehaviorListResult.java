package com.torneza.bean;

/**
 * 获取此房源对于不同人的历史行为
 */
public class HistoryBehaviorListResult extends BaseResultDataInfo<HistoryBehaviorList> {
}
