/*
 * Shows a caller-supplied RecyclerView adapter as a vertical list in a bottom dialog, with an
 * optional title. ButterKnife binds the views each time the dialog is attached to its window.
 * bindValue then shows or hides the title, and either sets up the list on the first attach or
 * refreshes the adapter on later ones.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.bo.R;
import com.torneza.view.DividerDecoration;

public class ListItemDialog extends Dialog {

    @NonNull
    @Bind(R.id.list_item_dialog_layout_title_tv)
    protected TextView titleTv;
    @NonNull
    @Bind(R.id.list_item_dialog_layout_rl)
    protected RecyclerView recyclerView;

    @Nullable
    private String titleString;

    private Context context;
    /**
     * Stays null until the first bindValue, so it also marks whether the list has already been set
     * up.
     */
    private LinearLayoutManager linearLayoutManager;
    @NonNull
    private RecyclerView.Adapter adapter;

    public ListItemDialog(@NonNull Context context, @NonNull RecyclerView.Adapter adapter, @Nullable String title) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.AlphaAnimBottom);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.adapter = adapter;
        this.titleString = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item_dialog_layout);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void bindValue() {
        // A null or empty title hides the title view entirely rather than showing a blank line.
        if(TextUtils.isEmpty(titleString)){
            titleTv.setVisibility(View.GONE);
        }else{
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleString);
        }

        // The list is set up only on the first attach; later attaches just refresh it
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            // The adapter and decoration are added only once, because adding the divider on each
            // attach would stack extra dividers.
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerDecoration(context));
            // The over-scroll setting is guarded by API level because setOverScrollMode exists
            // only from Gingerbread on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens on attach rather than in onCreate, and it must come before bindValue,
        // which uses the bound views.
        ButterKnife.bind(this);
        bindValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the view fields are released; the layout manager is kept, so a dialog shown again
        // skips setup and just refreshes.
        ButterKnife.unbind(this);
    }
}
