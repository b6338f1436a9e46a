/*
 * Serializable building record whose Gson keys id, name and units map onto buildingId,
 * buildingName and unitList. Nested Unit objects hold a unit id and name. The building's toString
 * embeds the list, printing each Unit through its own toString.
 */
package com.torneza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BuildingUnitInfoBean implements Serializable{

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public String buildingId;

    @SerializedName("name")
    public String buildingName;

    @SerializedName("units")
    private List<Unit> unitList;

    public class Unit implements Serializable {
        @SerializedName("id")
        public String unitId;

        @SerializedName("name")
        public String unitName;

        @Override
        public String toString() {
            return "Unit{" +
                    "unitId='" + unitId + '\'' +
                    ", unitName='" + unitName + '\'' +
                    '}';
        }
    }

    /**
     * Hands back the stored list itself, not a copy; it stays null if the units key was missing.
     */
    public List<Unit> getUnitList() {
        return unitList;
    }

    @Override
    public String toString() {
        return "BuildingUnitInfoBean{" +
                "buildingId='" + buildingId + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", unitList=" + unitList +
                '}';
    }
}
