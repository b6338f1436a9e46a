package com.torneza.bean;

/**
 * 最新业主委托信息
 */
public class SeDelegationInfo {
    /**
     * 初始登记信息
     */
    public DelegationInfo init_info;
    /**
     * 最新变更信息
     */
    public DelegationInfo latest_info;
}
