/*
 * Version info with a version string, min and max build ints, url and content.
 */
package com.torneza.bean.vo;

public class VersionInfoVo {
    public String version;
    public int minBuild;
    public int maxBuild;
    public String url;
    public String content;
}
