/*
 * Stand-in for the com.aigestudio.wheelpicker library (no registry serves it).
 * A vertical wheel of text items with one selected item in the middle row. Its items come from
 * the layout's android:entries (a string array), its text from android:textSize and
 * android:textColor. A drag or fling turns the wheel, a tap on a row turns that row to the
 * middle, setItemIndex selects directly; when the wheel comes to rest the listener gets the
 * selected index and text. Subclasses draw the items.
 */
package com.aigestudio.wheelpicker.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /** Rows shown: the selected one and two on each side. */
    protected static final int VISIBLE_ROWS = 5;

    // android:textSize, android:textColor, android:entries (ascending, as obtainStyledAttributes needs)
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.entries};

    public interface OnWheelChangeListener {
        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int index, String data);
    }

    /** Listener with no-op defaults, override what is needed. */
    public static class SimpleWheelChangeListener implements OnWheelChangeListener {
        @Override
        public void onWheelScrollStateChanged(int state) {
        }

        @Override
        public void onWheelSelected(int index, String data) {
        }
    }

    protected final List<String> data = new ArrayList<String>();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int textColor = Color.BLACK;
    protected int itemHeight;
    /** Position of the wheel in items; whole when at rest, e.g. 2.4 while turning from 2 to 3. */
    protected float position;

    private int itemIndex;
    private int scrollState = SCROLL_STATE_IDLE;
    private OnWheelChangeListener listener;
    private AbstractWheelDecor decor;
    private boolean decorIgnorePadding;
    private final Rect rectCurrent = new Rect();
    private final Rect rectLast = new Rect();
    private final Rect rectNext = new Rect();

    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downY, lastY;
    private boolean dragging;

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textSize = a.getDimension(0, textSize);
        ColorStateList colors = a.getColorStateList(1);
        if (colors != null) {
            textColor = colors.getDefaultColor();
        }
        CharSequence[] entries = a.getTextArray(2);
        if (entries != null) {
            for (CharSequence entry : entries) {
                data.add(entry.toString());
            }
        }
        a.recycle();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2.2f);
        setClickable(true);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Draws the decor over the selected row; ignorePadding lets it span the full width.
     */
    public void setWheelDecor(boolean ignorePadding, AbstractWheelDecor decor) {
        this.decorIgnorePadding = ignorePadding;
        this.decor = decor;
        invalidate();
    }

    /**
     * Selects the item; an index outside the items is taken as the nearest end.
     */
    public void setItemIndex(int index) {
        stopAnimation();
        select(clamp(index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String item : data) {
            maxText = Math.max(maxText, textPaint.measureText(item));
        }
        int w = (int) maxText + itemHeight + getPaddingLeft() + getPaddingRight();
        int h = itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    protected int centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (decor != null) {
            int left = decorIgnorePadding ? 0 : getPaddingLeft();
            int right = decorIgnorePadding ? getWidth() : getWidth() - getPaddingRight();
            int top = centerY() - itemHeight / 2;
            rectCurrent.set(left, top, right, top + itemHeight);
            rectLast.set(left, top - itemHeight, right, top);
            rectNext.set(left, top + itemHeight, right, top + 2 * itemHeight);
            canvas.save();
            canvas.clipRect(rectCurrent);
            decor.drawDecor(canvas, rectLast, rectNext, decorPaint);
            canvas.restore();
        }
        drawItems(canvas);
    }

    /** Draws the items, item i centred at centerY() + (i - position) * itemHeight. */
    protected abstract void drawItems(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    position = Math.max(0, Math.min(data.size() - 1, position - (event.getY() - lastY) / itemHeight));
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // a fling carries on for about a quarter second of its speed
                    float fling = velocityTracker.getYVelocity() * 0.25f / itemHeight;
                    settleTo(clamp(Math.round(position - fling)));
                } else {
                    // a tap turns the tapped row to the middle
                    int rows = Math.round((event.getY() - centerY()) / itemHeight);
                    if (rows != 0) {
                        settleTo(clamp(itemIndex + rows));
                    }
                    performClick();
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settleTo(clamp(Math.round(position)));
                }
                recycleTracker();
                break;
        }
        return true;
    }

    private void settleTo(final int target) {
        stopAnimation();
        setScrollState(SCROLL_STATE_SCROLLING);
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration((long) Math.min(600, 150 + 80 * Math.abs(target - position)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!canceled) {
                    select(target);
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void select(int index) {
        itemIndex = index;
        position = index;
        invalidate();
        setScrollState(SCROLL_STATE_IDLE);
        if (listener != null && index < data.size()) {
            listener.onWheelSelected(index, data.get(index));
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onWheelScrollStateChanged(state);
            }
        }
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(data.size() - 1, index));
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
