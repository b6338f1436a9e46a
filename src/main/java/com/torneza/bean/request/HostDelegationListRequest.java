/*
 * Paging request by house: houseId is public as well as settable, and setOffset and setLimit write
 * the offset and limit fields inherited from BaseListRequestInfo.
 */
package com.torneza.bean.request;

import com.torneza.bean.BaseListRequestInfo;

/**
 * 房源委托历史列表（owner/delegates.json）：houseId 加继承的 offset、limit。
 */
public class HostDelegationListRequest extends BaseListRequestInfo {

    public String houseId;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
