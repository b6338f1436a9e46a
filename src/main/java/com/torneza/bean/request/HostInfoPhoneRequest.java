/*
 * Serializable request pairing an ownerId with a phoneSign, both set by the constructor.
 */
package com.torneza.bean.request;

import java.io.Serializable;

public class HostInfoPhoneRequest implements Serializable {

    public String ownerId;
    public String phoneSign;

    public HostInfoPhoneRequest(String ownerId, String phoneSign) {
        this.ownerId = ownerId;
        this.phoneSign = phoneSign;
    }
}
