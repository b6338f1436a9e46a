/*
 * A serializable item that pairs a display string, set once at construction, with a mutable
 * checked flag. Equality and hashing both depend on the two fields.
 */
package com.torneza.bean;

import java.io.Serializable;

public class SimpleItemBean implements Serializable {
    private String string;
    private boolean isChecked;

    public SimpleItemBean(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Two items are equal only when their classes match and both the checked flag and the string
     * match, and two null strings count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleItemBean that = (SimpleItemBean) o;

        if (isChecked != that.isChecked) return false;
        return string != null ? string.equals(that.string) : that.string == null;

    }

    /**
     * Uses the usual multiplier of 31, where a null string gives 0 and checked adds 1, so a null
     * unchecked item hashes to 0 and a null checked item to 1; toggling the flag changes the hash.
     */
    @Override
    public int hashCode() {
        int result = string != null ? string.hashCode() : 0;
        result = 31 * result + (isChecked ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SimpleItemBean{" +
                "string='" + string + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
