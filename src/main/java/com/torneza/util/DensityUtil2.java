/*
 * Reads the screen's pixel width and height from the display metrics of the given context. It also
 * looks up the system status_bar_height dimension by name.
 */
package com.torneza.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高与状态栏高度，单位像素
 */
public class DensityUtil2 {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 系统 status_bar_height 尺寸，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // reports a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
