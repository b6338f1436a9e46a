/*
 * Result envelope whose data payload is the building and unit list wrapper.
 */
package com.torneza.bean;

public class BuildingUnitInfoResponse extends BaseResultDataInfo<BuildingUnitInfoList> {
}
