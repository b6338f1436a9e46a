/*
 * A SwipeRefreshLayout that adds one call to set the spinner's size and color.
 */
package com.torneza.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.torneza.bo.R;

/**
 * 下拉刷新布局
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置刷新圆圈样式：1 大圆圈，其他为默认大小；颜色都用主题绿色
     */
    public void setRefreshStyle(int style) {
        // Style 1 picks the LARGE spinner; every other value picks DEFAULT.
        setSize(style == 1 ? LARGE : DEFAULT);
        setColorSchemeResources(R.color.dark_green);
    }
}
