/*
 * A serializable, cloneable phone record holding plain, masked and signed numbers, a nullable
 * Boolean shield flag with its reason, an int status and a call record ID, each reached through a
 * getter and setter. newInstance produces a field-by-field copy through Object.clone.
 */
package com.torneza.bean.entity;

import java.io.Serializable;

public class PhoneEntity  implements Serializable, Cloneable{

    private String phone;
    private String secretPhone;
    /**
     * Because this is a boxed Boolean it can be null, so unboxing getShield() into a boolean
     * throws NullPointerException while it is unset.
     */
    private Boolean shield;
    private String shieldReason;
    private String signPhone;
    private int status;
    /**
     * callRecordId 实际通话记录id
     */
    private String callRecordId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSecretPhone() {
        return secretPhone;
    }

    public void setSecretPhone(String secretPhone) {
        this.secretPhone = secretPhone;
    }

    public Boolean getShield() {
        return shield;
    }

    public void setShield(Boolean shield) {
        this.shield = shield;
    }

    public String getShieldReason() {
        return shieldReason;
    }

    public void setShieldReason(String shieldReason) {
        this.shieldReason = shieldReason;
    }

    public String getSignPhone() {
        return signPhone;
    }

    public void setSignPhone(String signPhone) {
        this.signPhone = signPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCallRecordId() {
        return callRecordId;
    }

    public void setCallRecordId(String callRecordId) {
        this.callRecordId = callRecordId;
    }

    /**
     * Object.clone copies each field into a new object. Since this class implements Cloneable the
     * catch branch is not expected to run, but if it did the method would return null.
     */
    public PhoneEntity newInstance(){
        PhoneEntity p= null;
        try {
            p = (PhoneEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            p=null;
        }

        return p;
    }
}
