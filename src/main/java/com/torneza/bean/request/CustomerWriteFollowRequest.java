/*
 * Request linking a customer and a call record with a tag id and remark.
 */
package com.torneza.bean.request;

public class CustomerWriteFollowRequest {

    public String customerId;
    public String callRecordId;
    public int tagId;
    public String remark;

    /**
     * Only the two ids are set here, so tagId starts at 0 and remark at null until assigned.
     */
    public CustomerWriteFollowRequest(String customerId, String callRecordId) {
        this.customerId = customerId;
        this.callRecordId = callRecordId;
    }
}
