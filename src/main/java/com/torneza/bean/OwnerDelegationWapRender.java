/*
 * Groups an OwnerDelegationWapData initial payload with a map of string headers.
 */
package com.torneza.bean;

import java.util.Map;

/**
 * 客户-业主委托 wap链接参数
 */
public class OwnerDelegationWapRender {
    public OwnerDelegationWapData initData;
    public Map<String,String> headers;
}
