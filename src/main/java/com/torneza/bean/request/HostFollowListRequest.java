/*
 * Paging request by owner: ownerId is public as well as settable, and setOffset and setLimit write
 * the offset and limit fields inherited from BaseListRequestInfo.
 */
package com.torneza.bean.request;

import com.torneza.bean.BaseListRequestInfo;

/**
 * 业主跟进历史列表（owner/follows.json）：ownerId 加继承的 offset、limit。
 */
public class HostFollowListRequest extends BaseListRequestInfo {

    public String ownerId;

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
