/*
 * Tags split into custom key-value entries and plain system tag strings.
 */
package com.torneza.bean.vo;

import java.util.List;

public class TagsInfoVo {
    public List<MapItemInfoVo> customMap;
    public List<String> system;
}
