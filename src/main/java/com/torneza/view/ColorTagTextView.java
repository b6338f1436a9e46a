/*
 * Draws one line of text centered in the view, in the current text color, and frames it with a
 * thin rectangular outline. onDraw does all the painting itself and does not call the TextView
 * drawing. It first places the text through setTextLocation, then strokes four edges with the same
 * paint.
 */
package com.torneza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torneza.util.DensityUtil;

public class ColorTagTextView extends TextView {

    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private float textCenterX;
    private float textBaselineY;
    private Paint.FontMetrics fm;

    public ColorTagTextView(Context context) {
        super(context);
        // Reserves 4dp left and right and 2dp top and bottom, converted to pixels for the screen
        // density, so the measured size leaves room around the text; every constructor sets the
        // same padding.
        setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2),
                DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2));
    }

    public ColorTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2),
                DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2));
    }

    public ColorTagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2),
                DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reuses the view's own text paint, so the alignment and stroke width set here stay on it
        // for later draws.
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);

        setTextLocation();
        // The whole text is drawn as a single line at the computed point, with no wrapping.
        canvas.drawText(getText().toString(), textCenterX, textBaselineY, paint);

        // draw a border inset by the stroke width
        int width = DensityUtil.dip2px(getContext(), 0.6f);
        paint.setStrokeWidth(width);
        // Edges run from width to the far side minus width; e.g. a 100x40 view with width 2 gets
        // edges at x=2 and x=98, and at y=2 and y=38.
        int x1 = width;
        int x2 = getWidth();
        int y1 = width;
        int y2 = getHeight();
        canvas.drawLine(x1, y1, x2 - width, y1, paint);
        canvas.drawLine(x1, y1, x1, y2 - width, paint);
        canvas.drawLine(x2 - width, y1, x2 - width, y2 - width, paint);
        canvas.drawLine(x1, y2 - width, x2 - width, y2 - width, paint);

    }

    /**
     * 设置文字位置
     */
    private void setTextLocation() {
        // Reads the laid-out size on every draw, so a resize needs no extra call.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        fm = paint.getFontMetrics();
        // Half the height minus descent would put the text bottom at the center; adding half the
        // text height (descent - ascent) centers it instead. E.g. height 40, ascent -30, descent 8
        // gives 20 - 8 + 19 = 31. viewHeight / 2 is integer division, so an odd height rounds
        // down.
        float textCenterVerticalBaselineY = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent)
                / 2;
        textCenterX = viewWidth / 2f;
        textBaselineY = textCenterVerticalBaselineY;
    }

}
