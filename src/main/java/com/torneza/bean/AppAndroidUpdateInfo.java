/*
 * Android update details: current and minimum version strings plus a download URL.
 */
package com.torneza.bean;

public class AppAndroidUpdateInfo {
    
    public String current_version;
    
    public String download_url;
    
    public String min_version;
}
