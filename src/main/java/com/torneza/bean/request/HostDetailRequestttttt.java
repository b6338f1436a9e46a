/*
 * Serializable request naming an owner and a house, both set by the constructor.
 */
package com.torneza.bean.request;

import java.io.Serializable;

public class HostDetailRequestttttt implements Serializable{

    public String ownerId;
    public String houseId;

    public HostDetailRequestttttt(String ownerId, String houseId) {
        this.ownerId = ownerId;
        this.houseId = houseId;
    }

    /**
     * The fields are also public, so direct access and the getters read the same value.
     */
    public String getOwnerId() {
        return ownerId;
    }

    public String getHouseId() {
        return houseId;
    }

}
