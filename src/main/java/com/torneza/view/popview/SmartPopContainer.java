/*
 * A FrameLayout that inflates a vertical list layout, hosts a RecyclerView the caller fills
 * through bindAdapter, and reports taps that land outside that list. The constructor prepares
 * inflation and the layout manager. The RecyclerView field is only bound by ButterKnife in
 * onAttachedToWindow, which then installs the layout manager and divider, and onDetachedFromWindow
 * unbinds it again. The touch handler compares each down event with the list's on-screen rectangle
 * and fires the Callback when the tap is outside it. dismiss removes the container from its
 * parent.
 */
package com.torneza.view.popview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.bo.R;
import com.torneza.util.DensityUtil2;
import com.torneza.view.decoration.DividerOverDecoration;

public class SmartPopContainer extends FrameLayout {

    private LinearLayoutManager linearLayoutManager;
    @NonNull
    @Bind(R.id.smart_pop_filter_layout_rv)
    protected RecyclerView      recyclerView;

    private Callback            callback;
    /**
     * Status bar height in pixels, subtracted from the list's global rectangle so that it lines up
     * with the touch coordinates in onTouchEvent.
     */
    private int                 offsetY;

    public SmartPopContainer(Context context) {
        this(context, null);
    }

    public SmartPopContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartPopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skips inflation and the status bar lookup when the view is rendered in a layout editor.
        if (!isInEditMode()) {
            initView(context);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pop_filter_layout, this, true);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        offsetY = DensityUtil2.getStatusBarHeight(getContext());
    }

    private void bindView() {
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerOverDecoration(getContext()));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Must run before bindView and before any bindAdapter call, since recyclerView stays null
        // until ButterKnife assigns it here.
        ButterKnife.bind(this);
        bindView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                y = (int) event.getY();
            } else {
                // getY leaves out the translation that moves the container below its anchor
                y = (int) (event.getY() + getTranslationY());
            }
            Rect rect = new Rect();
            recyclerView.getGlobalVisibleRect(rect);
            // Example: with a 50 px status bar and the list's global top at 250 px, the rect top
            // becomes 200, and that is compared against the touch y.
            rect.offset(0, -offsetY);
            if (!rect.contains(x, y)) {
                if (callback != null)
                    callback.onOutsideTouch();
            }
        }
        // Returning true consumes every touch, so nothing beneath the container receives it.
        return true;
    }

    @Override
    public boolean hasFocusable() {
        return true;
    }

    public void bindAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void dismiss() {
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onOutsideTouch();
    }
}
