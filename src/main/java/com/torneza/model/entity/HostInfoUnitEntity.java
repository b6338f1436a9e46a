/*
 * One unit choice, id plus name, compared by value so that equal copies match in lists, sets and
 * selection checks.
 */
package com.torneza.model.entity;

public class HostInfoUnitEntity implements Cloneable {

    private String unitId; // 单元Id, null 为"不限"
    private String unitName; // 单元名

    /**
     * Field-by-field copy; the class implements Cloneable, so the result is not null.
     */
    public HostInfoUnitEntity newInstance() {
        HostInfoUnitEntity unitEntity = null;
        try {
            unitEntity = (HostInfoUnitEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return unitEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HostInfoUnitEntity that = (HostInfoUnitEntity) o;

        // Comparison is null-safe: two entries with null id and the same name are equal. Because
        // getClass is compared, a subclass instance never equals this class.
        if (unitId != null ? !unitId.equals(that.unitId) : that.unitId != null)
            return false;
        return unitName != null ? unitName.equals(that.unitName) : that.unitName == null;

    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, each null counting as 0, so equal objects hash
        // alike; with both fields null the result is 0.
        int result = unitId != null ? unitId.hashCode() : 0;
        result = 31 * result + (unitName != null ? unitName.hashCode() : 0);
        return result;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

}
