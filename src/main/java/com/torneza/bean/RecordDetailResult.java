/*
 * A typed response whose BaseResultDataInfo data is a RecordDetailInfo.
 */
package com.torneza.bean;

public class RecordDetailResult extends BaseResultDataInfo<RecordDetailInfo>{
}
