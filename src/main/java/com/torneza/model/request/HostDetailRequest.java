/*
 * GET request with houseId and ownerId arguments, both Strings.
 */
package com.torneza.model.request;

import com.torneza.ultrafit.annotation.Argument;
import com.torneza.ultrafit.annotation.GET;

import java.io.Serializable;

@GET(stringUrl = "owner/detail.json")
public class HostDetailRequest implements Serializable{

    @Argument(parameter = "houseId")
    private String houseId;
    @Argument(parameter = "ownerId")
    private String ownerId;

    /**
     * The constructor takes ownerId first and houseId second, the reverse of the field order;
     * swapping them still compiles because both are Strings.
     */
    public HostDetailRequest(String ownerId, String houseId) {
        this.ownerId = ownerId;
        this.houseId = houseId;
    }
}
