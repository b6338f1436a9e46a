/*
 * One config entry holding an img, an actionUrl and a title string.
 */
package com.torneza.bean.vo;

public class ConfigItemInfoVo {
    public String img;
    public String actionUrl;
    public String title;
}
