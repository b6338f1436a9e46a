/*
 * Serializable list query that narrows results by divCode, resblock, building and unit, with
 * paging through offset and limit fields inherited from BaseListRequestInfo. The constructor fills
 * all five filters at once. The setters let a caller change one filter or page position on an
 * existing instance before sending it again.
 */
package com.torneza.bean.request;

import android.support.annotation.Nullable;

import com.torneza.bean.BaseListRequestInfo;

import java.io.Serializable;

public class HostInfoListRequest extends BaseListRequestInfo implements Serializable {

    public String divCode;
    public String resblockId;
    public String resblockName;
    public String buildingId;
    public String unitId;

    public HostInfoListRequest(String divCode, @Nullable String resblockId, @Nullable String resblockName, String buildingId, String unitId) {
        this.divCode = divCode;
        this.resblockId = resblockId;
        this.resblockName = resblockName;
        this.buildingId = buildingId;
        this.unitId = unitId;
    }

    public void setDivCode(String divCode) {
        this.divCode = divCode;
    }

    public void setResblockId(@Nullable String resblockId) {
        this.resblockId = resblockId;
    }

    public void setResblockName(@Nullable String resblockName) {
        this.resblockName = resblockName;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Writes the offset declared in BaseListRequestInfo, stored as given.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Writes the inherited limit field, stored as given.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
