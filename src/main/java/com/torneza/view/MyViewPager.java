/*
 * A ViewPager that can size its height to its content. With wrap content on, it measures each
 * attached page at the pager's inner width and unbounded height, then measures itself at exactly
 * the tallest height plus vertical padding.
 */
package com.torneza.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可以按内容设置高度的 ViewPager：setWrapContent(true) 后高度取最高的页面
 */
public class MyViewPager extends ViewPager {

    private boolean isWrapContent = false;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWrapContent(boolean isWrapContent) {
        this.isWrapContent = isWrapContent;
        // The height depends on this flag, so a new layout pass is needed for the change to show.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isWrapContent) {
            // 先测量一次，ViewPager 在这里生成当前页面
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Children are measured at the pager's width minus horizontal padding, the same width
            // they are laid out at.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            int height = 0;
            // Only the pages currently attached as children are measured, so the height follows
            // the tallest of those.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height, not one clipped
                // to the incoming spec.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        // Runs the normal measurement, this time with the exact height when wrap content is on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
