/*
 * A typed response whose BaseResultDataInfo data is a ResblockHousesList.
 */
package com.torneza.bean;

public class ResblockHousesResult extends BaseResultDataInfo<ResblockHousesList> {
}
