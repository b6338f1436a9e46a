/*
 * Groups a list of news items with one statistics object.
 */
package com.torneza.bean;

import java.util.List;

public class DynamicResult{

    /** 新闻资讯  */
    public List<DynamicInfo> newsInfo;
    
    /** 统计信息  */
    public StatisticInfo statisticInfo;

}
