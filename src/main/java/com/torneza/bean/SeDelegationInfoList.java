package com.torneza.bean;

/**
 * 最新业主委托信息
 */
public class SeDelegationInfoList extends BaseList<SeDelegationInfo>{
}
