/*
 * Pairs a map of header strings with the initial delegation data object.
 */
package com.torneza.bean;

import java.util.Map;

public class CustomerDelegationWapRender {

    public Map<String, String> headers;
    
    public CustomerDelegationWapData initData ;
}
