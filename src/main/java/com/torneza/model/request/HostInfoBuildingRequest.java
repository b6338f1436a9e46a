/*
 * GET request whose single argument, sent under the name resblockId, is the id given to the
 * constructor.
 */
package com.torneza.model.request;

import com.torneza.ultrafit.annotation.Argument;
import com.torneza.ultrafit.annotation.GET;

@GET(stringUrl = "common/building/unit.json")
public class HostInfoBuildingRequest {

    @Argument(parameter = "resblockId")
    private String id;

    public HostInfoBuildingRequest(String id) {
        this.id = id;
    }

}
