/*
 * Serializable named entry with an int id and fullSpell, listed inside DistrictInfoVo.
 */
package com.torneza.bean.vo;

import java.io.Serializable;

public class BizcircleInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String fullSpell;
    public int id;
    public String name;
}
