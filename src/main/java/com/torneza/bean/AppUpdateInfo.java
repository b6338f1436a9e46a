/*
 * Update details: latest and minimum version strings plus a download URL.
 */
package com.torneza.bean;

public class AppUpdateInfo {
    
    public String download_url;
    
    public String latest_version;
    
    public String min_version;
}
