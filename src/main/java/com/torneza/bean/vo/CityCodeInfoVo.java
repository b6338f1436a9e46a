/*
 * One city entry made of a code and a name.
 */
package com.torneza.bean.vo;

public class CityCodeInfoVo {
    public String code;
    public String name;
}
