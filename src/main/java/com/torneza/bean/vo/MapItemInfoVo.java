/*
 * Key and val string pair used by enum and tag option lists.
 */
package com.torneza.bean.vo;

public class MapItemInfoVo {
    public String key;
    public String val;
}
