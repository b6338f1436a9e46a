/*
 * Result envelope whose data payload is the DutyOrMaintainDiscList page.
 */
package com.torneza.bean;

public class DutyOrMaintainDiscListResult extends BaseResultDataInfo<DutyOrMaintainDiscList> {

}
