/*
 * A FrameLayout that switches between its own content and built-in state views: a loading spinner,
 * and a message text for empty, network error and failed. The loading and message views are built
 * on first use and added on top of the content. The layout tells them apart from content by
 * identity: each show method hides what does not belong to that state. Of the show methods, only
 * the message ones install a click listener, so the retry callback applies to the empty, network
 * error and failed states.
 */
package com.torneza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.bo.R;

/**
 * 加载状态布局：布局里放进来的子 View 是内容，另有加载中、无数据、网络异常、加载失败几种状态，
 * 同一时间只显示一种；后三种点击后回调重试
 */
public class ProgressLayout extends FrameLayout {

    private LinearLayout mLoadingView;
    private TextView mMessageView;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // Content is hidden first. The state views do not exist yet on the first call, so the loop
        // cannot touch them.
        setContentVisibility(GONE);
        getMessageView().setVisibility(GONE);
        getLoadingView().setVisibility(VISIBLE);
    }

    public void showContent() {
        setContentVisibility(VISIBLE);
        getMessageView().setVisibility(GONE);
        getLoadingView().setVisibility(GONE);
    }

    /**
     * The empty state also accepts a retry listener, so a tap on the text can reload.
     */
    public void showNone(OnClickListener retryListener) {
        showMessage("暂无数据", retryListener);
    }

    public void showNetError(OnClickListener retryListener) {
        showMessage("网络异常，点击重试", retryListener);
    }

    public void showFailed(OnClickListener retryListener) {
        showMessage("加载失败，点击重试", retryListener);
    }

    /**
     * All three message states share one TextView; each call replaces its text and listener.
     */
    private void showMessage(String message, OnClickListener retryListener) {
        setContentVisibility(GONE);
        getLoadingView().setVisibility(GONE);
        TextView messageView = getMessageView();
        messageView.setText(message);
        // The listener is set on every call, so a message state shown again does not keep the
        // previous state's callback.
        messageView.setOnClickListener(retryListener);
        messageView.setVisibility(VISIBLE);
    }

    /**
     * 除状态 View 以外的子 View 都是内容
     */
    private void setContentVisibility(int visibility) {
        // Covers every child the layout holds, whether it came from the layout file or from
        // addView.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compared by reference; a null field matches no child, so before the state views
            // exist all children count as content.
            if (child != mLoadingView && child != mMessageView) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * Built once and kept. Later calls return the same view and do not add it again.
     */
    private LinearLayout getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new LinearLayout(getContext());
            mLoadingView.setOrientation(LinearLayout.VERTICAL);
            mLoadingView.setGravity(Gravity.CENTER);
            mLoadingView.setBackgroundColor(getResources().getColor(R.color.white));
            mLoadingView.addView(new ProgressBar(getContext()));
            TextView textView = new TextView(getContext());
            textView.setText("加载中…");
            textView.setTextColor(getResources().getColor(R.color.text_sub));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mLoadingView.addView(textView);
            mLoadingView.setVisibility(GONE);
            // Added last with MATCH_PARENT, so it sits above the content and fills the layout.
            addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mLoadingView;
    }

    /**
     * Built and added on first use, like the loading view.
     */
    private TextView getMessageView() {
        if (mMessageView == null) {
            mMessageView = new TextView(getContext());
            mMessageView.setGravity(Gravity.CENTER);
            mMessageView.setBackgroundColor(getResources().getColor(R.color.white));
            mMessageView.setTextColor(getResources().getColor(R.color.text_sub));
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mMessageView.setVisibility(GONE);
            // Added after the content with MATCH_PARENT, so the text is centered over the whole
            // area.
            addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mMessageView;
    }
}
