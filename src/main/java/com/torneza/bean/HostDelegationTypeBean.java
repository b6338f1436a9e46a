/*
 * Serializable selectable delegation type: a display string and an integer id fixed at
 * construction, plus a checked flag changed through setChecked. Equality and hash code cover all
 * three fields.
 */
package com.torneza.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 业主委托的各种类型
 */


public class HostDelegationTypeBean implements Serializable {
    /**
     * Kept only in source, so it is absent from class files and invisible at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DELEGATION_TYPE {
    }

    /**
     * Candidate values for typeId; the constructor does not check that typeId is one of them.
     */
    public static final int SALE_TYPE = 1;
    public static final int RECENT_TYPE = 2;
    public static final int ALL_TYPE = 3;

    private String typeString;
    private int typeId;

    private boolean isChecked;

    public HostDelegationTypeBean(String typeString, int typeId) {
        this.typeString = typeString;
        this.typeId = typeId;
    }

    public String getTypeString() {
        return typeString;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Because isChecked takes part, toggling it changes equality, so an instance must not be
     * toggled while it sits in a hash set or map key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HostDelegationTypeBean that = (HostDelegationTypeBean) o;

        if (typeId != that.typeId) {
            return false;
        }
        if (isChecked != that.isChecked) {
            return false;
        }
        return !(typeString != null ? !typeString.equals(that.typeString) : that.typeString != null);

    }

    @Override
    public int hashCode() {
        // Mixes the same three fields with multiplier 31; e.g. a null typeString, typeId 2 and
        // checked give 0, then 2, then 2*31+1 = 63.
        int result = typeString != null ? typeString.hashCode() : 0;
        result = 31 * result + typeId;
        result = 31 * result + (isChecked ? 1 : 0);
        return result;
    }
}
