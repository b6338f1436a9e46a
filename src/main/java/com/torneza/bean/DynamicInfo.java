/*
 * Serializable news item holding a title, an introduction, a link and a long timestamp.
 */
package com.torneza.bean;

import java.io.Serializable;

public class DynamicInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 信息标题  */
    public String title;
    
    /** 简介 */
    public String introduction;
    
    /** 发生时间  精确到分*/
    public long time;
    
    /**  url */
    public String url;
}
