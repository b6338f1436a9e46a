/*
 * Reads resources through the application instance, so code without a Context can fetch strings,
 * arrays, colors, dimensions and drawables. The resources are those of the application, not of any
 * Activity or its theme.
 */
package com.torneza.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torneza.bo.MyApplication;

/**
 * 通过 Application 取资源（文字、颜色、尺寸、图片、数组），供没有 Context 的地方使用。
 */
public class UIUtils {

    private static Context getContext() {
        // Every helper depends on MyApplication.getInstance() already being set; calling one
        // before that fails.
        return MyApplication.getInstance();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static int[] getIntArray(int resId) {
        return getContext().getResources().getIntArray(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    /**
     * 尺寸，单位像素
     */
    public static int getDimens(int resId) {
        // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at 1 pixel or
        // more.
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }
}
