/*
 * A single page-indicator dot whose color follows the view's selected state. It measures to the
 * dot plus side gaps, and draws a filled circle at the center.
 */
package com.torneza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.torneza.bo.R;
import com.torneza.util.DensityUtil;

/**
 * 翻页的焦点圆点：选中为绿色，未选中为灰色
 */
public class PointView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;
    private int mSpace;

    public PointView(Context context) {
        super(context);
        // Radius and gap are both 3dp; at density 2 each is (int)(6 + 0.5) = 6 px.
        mRadius = DensityUtil.dip2px(context, 3);
        mSpace = DensityUtil.dip2px(context, 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 圆点两侧各留 mSpace 间距
        setMeasuredDimension(mRadius * 2 + mSpace * 2, mRadius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is set on every draw, so a setSelected call followed by a redraw is enough to
        // change it.
        mPaint.setColor(getResources().getColor(isSelected() ? R.color.dark_green : R.color.gray));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
    }
}
