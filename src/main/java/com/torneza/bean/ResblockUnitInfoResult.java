package com.torneza.bean;

/**
 * 资源 -新建网电信息查询楼栋单元信息
 */
public class ResblockUnitInfoResult extends BaseResultDataInfo<ResblockUnitInfoList>{
}
