/*
 * Holds a list of buildings and a separate flat list of unit strings.
 */
package com.torneza.bean;

import java.util.List;

public class ResblockUnitInfoList {
    /**
     * 楼栋单元的exist状态
     */
    public List<ResblockUnitInfoBean> building_info;
    /**
     * 单元的exist状态
     */
    public List<String> unit_info;
}
