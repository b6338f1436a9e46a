/*
 * Request with a single public sign field and only the default constructor.
 */
package com.torneza.bean.request;

public class ConfigRequest {
    public String sign;
}
