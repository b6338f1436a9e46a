/*
 * Pairs an owner ID with an integer delegation type, both set through the constructor and left as
 * public fields.
 */
package com.torneza.bean;

public class OwnerDelegationWapData {
    public String ownerID;
    public int delegationType;

    public OwnerDelegationWapData(String ownerID, int delegationType) {
        this.ownerID = ownerID;
        this.delegationType = delegationType;
    }
}
