/*
 * Modal loading dialog built in code, not from a layout. The constructor styles the window, and
 * onCreate, which Dialog calls before the first show, builds the views.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torneza.bo.R;

/**
 * 加载中的进度框：居中一个转圈，返回键可取消，点外部不消失
 * @className: MyProgressBar
 * @packageName: com.torneza.dialog
 */
public class MyProgressBar extends Dialog {

    public MyProgressBar(Context context) {
        super(context, R.style.dialog);
        // A transparent background hides the dialog frame so only the spinner shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        // Indeterminate mode keeps it spinning with no progress value to update.
        progressBar.setIndeterminate(true);
        container.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(container);
    }
}
