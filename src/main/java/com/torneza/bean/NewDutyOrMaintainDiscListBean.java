/*
 * Serializable Gson bean for one community entry, where SerializedName maps the JSON keys
 * resblockId, resblockName and houseNumber onto differently named Java fields.
 */
package com.torneza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewDutyOrMaintainDiscListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 小区id
     */
    @SerializedName(value = "resblockId")
    public String communityId;
    @SerializedName(value = "resblockName")
    public String communityName;
    @SerializedName(value = "houseNumber")
    public String undevelopedCount;

}
