/*
 * Paints a thin divider line across the bottom edge of each item, except the last, after the items
 * are drawn. It reserves no space, so the line covers the item's own last pixels instead of
 * sitting in a gap.
 */
package com.torneza.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.bo.R;
import com.torneza.util.DensityUtil;

/**
 * 画在列表项上面的分割线：不占位置，在每一项底部盖一条细线，最后一项除外
 */
public class DividerOverDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mHeight;

    public DividerOverDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.divider));
        // Same 0.6dp height as DividerDecoration: 1 px at density 2, 2 px at density 3.
        mHeight = DensityUtil.dip2px(context, 0.6f);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows being removed, and the last adapter position, get no line.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding the translation keeps the line on the item while it animates.
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            // Drawn upward from the bottom edge, inside the item's bounds.
            c.drawRect(left, bottom - mHeight, right, bottom, mPaint);
        }
    }
}
