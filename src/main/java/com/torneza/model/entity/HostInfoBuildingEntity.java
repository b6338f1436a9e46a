/*
 * Mutable building node holding an id, a name and its unit list, with equals and hashCode computed
 * from those three fields. newInstance makes a shallow copy through Object.clone, so the copy
 * shares the same unitEntities list with the original, and a change to that list shows in both.
 */
package com.torneza.model.entity;

import java.util.List;

public class HostInfoBuildingEntity implements Cloneable {

    private String buildingId; // 楼号Id
    private String buildingName; // 楼号名

    private List<HostInfoUnitEntity> unitEntities; // 楼号下的单元

    /**
     * Returns null only if clone throws; because the class implements Cloneable, Object.clone does
     * not throw here.
     */
    public HostInfoBuildingEntity newInstance() {
        HostInfoBuildingEntity buildingEntity = null;
        try {
            buildingEntity = (HostInfoBuildingEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return buildingEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HostInfoBuildingEntity that = (HostInfoBuildingEntity) o;

        // Each field is compared null-safely: two nulls match, while a null and a non-null value
        // differ.
        if (buildingId != null ? !buildingId.equals(that.buildingId) : that.buildingId != null)
            return false;
        if (buildingName != null ? !buildingName.equals(that.buildingName) : that.buildingName != null)
            return false;
        // List equality depends on element order and on HostInfoUnitEntity's own equals.
        return unitEntities != null ? unitEntities.equals(that.unitEntities) : that.unitEntities == null;

    }

    @Override
    public int hashCode() {
        // Example: with all three fields null the result is 0; with only buildingName set it is 31
        // * buildingName.hashCode().
        int result = buildingId != null ? buildingId.hashCode() : 0;
        result = 31 * result + (buildingName != null ? buildingName.hashCode() : 0);
        result = 31 * result + (unitEntities != null ? unitEntities.hashCode() : 0);
        return result;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public List<HostInfoUnitEntity> getUnitEntities() {
        return unitEntities;
    }

    public void setUnitEntities(List<HostInfoUnitEntity> unitEntities) {
        this.unitEntities = unitEntities;
    }

}
