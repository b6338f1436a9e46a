/*
 * Request pairing a customerId with one tag string, both public fields.
 */
package com.torneza.bean.request;

public class CustomerAddTagsRequest {
    public String customerId;
    public String tag;
}
