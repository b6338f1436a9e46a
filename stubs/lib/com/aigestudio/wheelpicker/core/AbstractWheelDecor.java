/*
 * Stand-in for the com.aigestudio.wheelpicker library (no registry serves it).
 * Draws the mark of a wheel's selected row. The picker calls drawDecor with the canvas clipped
 * to the selected row, rectLast and rectNext being the rows just above and below it.
 */
package com.aigestudio.wheelpicker.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class AbstractWheelDecor {
    public abstract void drawDecor(Canvas canvas, Rect rectLast, Rect rectNext, Paint paint);
}
