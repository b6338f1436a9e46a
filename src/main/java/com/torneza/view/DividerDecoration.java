/*
 * Draws a horizontal divider under each item of a vertical RecyclerView, except the last one.
 * getItemOffsets reserves the divider height below the item, and onDraw paints a rectangle into
 * that gap. Both methods use the same position test, so space and paint always match.
 */
package com.torneza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.bo.R;
import com.torneza.util.DensityUtil;

/**
 * 竖直列表的分割线：每一项下方留出一条细线，最后一项除外
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mHeight;

    public DividerDecoration(Context context) {
        // The default divider is 0.6dp tall. At density 2 that is (int)(1.2 + 0.5) = 1 px, and at
        // density 3 it is 2 px.
        this(context.getResources().getColor(R.color.divider), DensityUtil.dip2px(context, 0.6f));
    }

    /**
     * Lets subclasses supply their own color and height; BottomDividerDecoration passes the
     * background color and a dimension.
     */
    protected DividerDecoration(int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed report NO_POSITION and get no gap. The last adapter position is
        // excluded, so nothing hangs below the end of the list.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The start point includes the bottom margin and the current translation, so the line
            // lands in the reserved gap and follows items while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
