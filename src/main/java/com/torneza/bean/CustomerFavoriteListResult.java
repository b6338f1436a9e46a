/*
 * Result envelope whose data payload is a page of favorite customers.
 */
package com.torneza.bean;

public class CustomerFavoriteListResult extends BaseResultDataInfo<CustomerFavoriteList>{
    
}
