package com.torneza.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.torneza.bo.R;

/**
 * 下拉刷新布局
 * <p/>
 * 内容是包了一层的列表（如 StickyListHeadersListView）时，按里面的列表判断能否继续上滑，
 * 列表没有滚到顶部时不触发下拉刷新
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置刷新圆圈样式：1 大圆圈，其他为默认大小；颜色都用主题绿色
     */
    public void setRefreshStyle(int style) {
        setSize(style == 1 ? LARGE : DEFAULT);
        setColorSchemeResources(R.color.dark_green);
    }

    @Override
    public boolean canChildScrollUp() {
        View target = findScrollTarget(this);
        if (target != null) {
            return ViewCompat.canScrollVertically(target, -1);
        }
        return super.canChildScrollUp();
    }

    /**
     * 查找第一个可见的列表控件
     */
    private View findScrollTarget(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof AbsListView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View target = findScrollTarget((ViewGroup) child);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }
}
