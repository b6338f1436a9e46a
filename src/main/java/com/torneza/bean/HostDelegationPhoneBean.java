/*
 * Serializable owner phone entry for a host delegation: secret, signed and plain phone strings, a
 * status, a shield flag and a shield reason. The constructor sets all of these and they are
 * exposed through getters only. The one mutable value is the checked flag, which starts false and
 * changes through setChecked.
 */
package com.torneza.bean;

import java.io.Serializable;

/**
 * 业主委托中业主的电话信息
 */

public class HostDelegationPhoneBean implements Serializable{
    private String secretPhone;

    private String signPhone;

    private Integer status;

    private String phone;

    private Boolean shield;

    private String shieldReason;

    /**
     * Selection state kept apart from the phone data; the constructor does not set it.
     */
    private boolean isChecked;

    public HostDelegationPhoneBean(String secretPhone, String signPhone, Integer status, String phone, Boolean shield, String shieldReason) {
        this.secretPhone = secretPhone;
        this.signPhone = signPhone;
        this.status = status;
        this.phone = phone;
        this.shield = shield;
        this.shieldReason = shieldReason;
    }

    public String getSecretPhone() {
        return secretPhone;
    }

    public String getSignPhone() {
        return signPhone;
    }

    public Integer getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Boxed Boolean, as is the Integer status; either returns null when constructed with null, so
     * callers that unbox must check first.
     */
    public Boolean getShield() {
        return shield;
    }

    public String getShieldReason() {
        return shieldReason;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
