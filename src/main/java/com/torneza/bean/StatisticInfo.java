package com.torneza.bean;

/**
 * 我的客户&我的房源 统计
 */
public class StatisticInfo {
    /**
     * 房源拨打达成数
     */
    public int house_dialing_cnt;
    /**
     * 房源拨打达成数目标
     */
    public int house_dialing_target;
    /**
     * 房源委托达成数
     */
    public int house_delegation_cnt;
    /**
     * 房源委托达成数目标
     */
    public int house_delegation_target;
    /**
     * 客源拨打达成数
     */
    public int customer_dialing_cnt;
    /**
     * 客源拨打达成数目标
     */
    public int customer_dialing_target;
    /**
     * 客源委托达成数
     */
    public int customer_delegation_cnt;
    /**
     * 客源委托达成数目标
     */
    public int customer_delegation_target;
    /**
     * 拨打量
     */
    public int dialing_cnt;
    /**
     * 委托量
     */
    public int delegation_cnt;
    /**
     * 通话时长
     */
    public int call_cnt;
    /**
     * 均时长
     */
    public int avg_call_duartion;
    /**
     * 房源通话时长
     */
    public int house_call_cnt;
    /**
     * 房源均时长
     */
    public int house_avg_call_duration;
    /**
     * 客户通话时长
     */
    public int customer_call_cnt;
    /**
     * 客户均时长
     */
    public int customer_avg_call_duration;
}
