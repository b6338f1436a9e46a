/*
 * A typed response whose BaseResultDataInfo data is a StatisticInfo.
 */
package com.torneza.bean;

public class StatisticResult extends BaseResultDataInfo<StatisticInfo> {
}
