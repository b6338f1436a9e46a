/*
 * Page of favorite-customer entries built on BaseList's list and counts.
 */
package com.torneza.bean;

public class CustomerFavoriteList extends BaseList<CustomerFavoriteListBean> {
    
}
