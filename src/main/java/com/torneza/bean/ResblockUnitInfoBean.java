/*
 * A serializable building entry holding the building ID, the building name and the list of its
 * unit names.
 */
package com.torneza.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋信息
 */
public class ResblockUnitInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String building_id;
    public String building_name;
    public List<String> unit_name;
}
