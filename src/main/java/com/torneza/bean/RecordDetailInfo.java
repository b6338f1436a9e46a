/*
 * A paged list of CallInfo entries built on BaseResultListInfo.
 */
package com.torneza.bean;

public class RecordDetailInfo extends BaseResultListInfo<CallInfo> {

}
