/*
 * A serializable, cloneable key-value entry with a checked flag, all changeable through setters,
 * whose equality and hashing depend only on key and value.
 */
package com.torneza.bean.entity;

import java.io.Serializable;

public class KeyValueEntity implements Serializable, Cloneable {
    private String key;
    private String value;
    private boolean isChecked;

    /**
     * The returned object is a new instance with default fields: a null key, a null value and an
     * unchecked flag.
     */
    public KeyValueEntity newInstance(){
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
       return new KeyValueEntity();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Compares only key and value, ignoring isChecked, so a checked entry and an unchecked one
     * with the same key and value are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyValueEntity that = (KeyValueEntity) o;

        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;

    }

    /**
     * Uses the same two fields as equals so equal entries hash alike; when both are null the
     * result is 31*0+0 = 0.
     */
    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
