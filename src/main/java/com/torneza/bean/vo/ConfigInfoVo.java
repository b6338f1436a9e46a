/*
 * Config payload: a sign plus ConfigItemInfoVo entries keyed by string.
 */
package com.torneza.bean.vo;

import java.util.Map;

public class ConfigInfoVo {
    public String sign;
    public Map<String,ConfigItemInfoVo> config;
}
