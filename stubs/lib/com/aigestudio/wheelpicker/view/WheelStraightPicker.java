/*
 * Stand-in for the com.aigestudio.wheelpicker library (no registry serves it).
 * The flat wheel: the rows are drawn straight, the selected (middle) one in full colour and the
 * others fading with their distance from it.
 */
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelStraightPicker extends AbstractWheelPicker {

    public WheelStraightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItems(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int cy = centerY();
        // baseline that centres the text on its row
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        int first = Math.max(0, (int) Math.floor(position) - half);
        int last = Math.min(data.size() - 1, (int) Math.ceil(position) + half);
        for (int i = first; i <= last; i++) {
            float distance = Math.abs(i - position);
            float alpha = Math.max(0f, 1f - distance / (half + 0.5f));
            textPaint.setColor(textColor);
            textPaint.setAlpha((int) (Color.alpha(textColor) * alpha));
            canvas.drawText(data.get(i), cx, cy + (i - position) * itemHeight + textOffset, textPaint);
        }
    }
}
