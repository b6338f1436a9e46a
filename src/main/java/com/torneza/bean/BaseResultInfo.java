/*
 * Base result envelope carrying a numeric status code and its description string.
 */
package com.torneza.bean;

public class BaseResultInfo {

    /** 请求结果对应的状态码 */
    public int errno;
    
    /** 状态码描述 */
    public String error;
}
