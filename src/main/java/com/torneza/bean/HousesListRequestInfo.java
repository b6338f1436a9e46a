/*
 * Parameters for listing houses in a residential block: int paging fields, block and building ids,
 * a unit name, and boxed Integer filters that can be left null.
 */
package com.torneza.bean;

/**
 *点击某个小区时  列表请求参数 需要的信息
 */
public class HousesListRequestInfo {

    public int offset;
    public int limit;
    public String resblock_id;
    public String building_id;
    /**
     * 单元
     */
    public String unit_name;
    /**
     * 卧室数
     */
    public Integer bedroom_cnt;
    /**
     * 建筑面积下限
     */
    public Integer area_lower_lim;
    /**
     * 建筑面积上限
     */
    public Integer area_upper_lim;
}
