/*
 * A typed response that binds BaseResultDataInfo to NewDutyOrMaintainDiscList as its data type.
 */
package com.torneza.bean;

public class NewDutyOrMaintainDiscListResponse extends BaseResultDataInfo<NewDutyOrMaintainDiscList> {
}
