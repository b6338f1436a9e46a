/*
 * Builds file paths under the app's cache directory, in the pics, cache and voice subfolders. Each
 * dir method ends in "/", so the path methods just append a file name.
 */
package com.torneza.util;

import com.torneza.bo.MyApplication;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 缓存路径的util
 */
public class FileCacheUtil {
    /**
     * This is computed once, when the class is first loaded, so MyApplication.getInstance() must
     * already return the application by then.
     */
    private static final String FILE_PATH_HEADER = StorageUtils.getCacheDirectory(MyApplication.getInstance()).getPath() + "/";

    public static String getPicsFileDir() {
        return FILE_PATH_HEADER+"pics/";
    }

    public static String getCacheFileDir(){
        return FILE_PATH_HEADER+"cache/";
    }

    /**
     * For example, "a.jpg" becomes the cache directory path followed by "/pics/a.jpg". The folder
     * itself is not created here.
     */
    public static String getPicFilePath(String fileName){
        return getPicsFileDir()+fileName;
    }

    public static String getCacheFilePath(String fileName){
        return getCacheFileDir()+fileName;
    }

    public static String getVoiceFileDir() {
    	return FILE_PATH_HEADER+"voice/";
    }
    
    public static String getVoiceFilePath(String fileName){
        return getVoiceFileDir()+fileName;
    }
}
