/*
 * Gson model of a building list: data.voList holds buildings, each with an id, a name and a units
 * list of unit ids and names. errorCode and reason come from BaseResponse.
 */
package com.torneza.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torneza.model.repository.BaseResponse;

import java.util.List;

public class BuildingResponse extends BaseResponse {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @Expose
        @SerializedName("voList")
        private List<Building> buildingList;

        /**
         * Returns the parsed list itself, not a copy, and null when voList is absent.
         */
        public List<Building> getBuildingList() {
            return buildingList;
        }

        public class Building {

            @Expose
            @SerializedName("id")
            public String buildingId; // 楼Id

            @Expose
            @SerializedName("name")
            public String buildingName; // 楼名

            @Expose
            @SerializedName("units")
            private List<Unit> unitList;

            public List<Unit> getUnitList() {
                return unitList;
            }

            public class Unit {
                @Expose
                @SerializedName("id")
                public String unitId; // 单元Id

                @Expose
                @SerializedName("name")
                public String unitName; // 单元名
            }
        }
    }
}
