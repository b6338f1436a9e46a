/*
 * Request holding one public resblockId field, supplied through its only constructor.
 */
package com.torneza.bean.request;

public class BuildingUnitRequest {
    public String resblockId;

    public BuildingUnitRequest(String resblockId) {
        this.resblockId = resblockId;
    }
}
