/*
 * Immutable holder for one delegation result: the constructor sets all six values once, and they
 * are read back only through getters, since there are no setters. Its constructor parameters line
 * up with the fields of HostAddDelegationResponse.Data.Result.
 */
package com.torneza.model.entity;

import java.io.Serializable;

public class HostAddDelegationEntity implements Serializable {

    private String houseId; // 房源id
    private String creatorName; // 创建人
    private String maintainName; // 维护人
    private String url; // 二维码链接
    private String description; // 房源信息描述地址
    private Integer delType; // 委托类型

    /**
     * Parameter order puts delType first, unlike the field order; each value is stored as given,
     * null included.
     */
    public HostAddDelegationEntity(Integer delType, String houseId, String creatorName, String maintainName, String url, String description) {
        this.delType = delType;
        this.houseId = houseId;
        this.creatorName = creatorName;
        this.maintainName = maintainName;
        this.url = url;
        this.description = description;
    }

    public Integer getDelType() {
        return delType;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getMaintainName() {
        return maintainName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

}
