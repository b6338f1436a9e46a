/*
 * Wrapper whose voList key maps to the list of building records with units.
 */
package com.torneza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuildingUnitInfoList {
    @SerializedName("voList")
    public List<BuildingUnitInfoBean> buildingUnitInfoBeans;
}
