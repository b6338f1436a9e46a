/*
 * Serializable district entry with id, name, fullSpell and its nested BizcircleInfoVo list.
 */
package com.torneza.bean.vo;

import java.io.Serializable;
import java.util.List;

public class DistrictInfoVo implements Serializable{

    private static final long serialVersionUID = 1L;

    public String fullSpell;
    public int id;
    public String name;
    public List<BizcircleInfoVo> bizCircleInfoVos;
}
