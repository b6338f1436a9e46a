/*
 * Result envelope adding a typed data payload to the status fields of BaseResultInfo.
 */
package com.torneza.bean;

public class BaseResultDataInfo<T> extends BaseResultInfo {
    
    public T data;
}
