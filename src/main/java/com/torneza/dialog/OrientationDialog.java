/*
 * A bottom-anchored, full-width dialog that shows key-value options in a four-column grid and lets
 * the user toggle several of them. Views are bound with Butter Knife each time the window
 * attaches, then bindValue sets the title and builds the adapter only the first time. Each tap
 * flips the item's checked flag, adds it to or removes it from selectedItems, and enables the
 * confirm button only while something is selected. Confirming dismisses the dialog and hands the
 * selection to the Callback.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.adapter.newadapter.OrientationAdapter;
import com.torneza.bean.entity.KeyValueEntity;
import com.torneza.bo.R;
import com.torneza.view.decoration.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrientationDialog extends Dialog {

    @NonNull
    @Bind(R.id.dialog_title_layout_sure_btn)
    protected Button sureButton;
    @NonNull
    @Bind(R.id.dialog_orientation_layout_rv)
    protected RecyclerView recyclerView;
    @NonNull
    @Bind(R.id.dialog_title_layout_title_tv)
    protected TextView titleTv;
    @NonNull
    @BindString(R.string.please_choose_orientation)
    protected String title;

    private Context context;
    private Callback callback;
    /**
     * Entries shown in the grid, replaced by the constructor argument. These same objects are
     * marked as checked and looked up by index when a row is refreshed.
     */
    private List<KeyValueEntity> items = new ArrayList<>();
    /**
     * Items currently ticked, in tap order; handed to the callback on confirm.
     */
    private List<KeyValueEntity> selectedItems = new ArrayList<>();

    private OrientationAdapter adapter;

    public OrientationDialog(@NonNull Context context, Callback callback, List<KeyValueEntity> items) {
        super(context);
        // Window features have to be requested before any content is added, so this happens in the
        // constructor rather than in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.AlphaAnimBottom);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.callback = callback;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_orientation_type_layout);
        // Called after setContentView so the window spans the screen width and is only as tall as
        // its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void bindValue() {
        titleTv.setText(title);

        // The adapter is built only once; later attaches skip this block and keep the grid's
        // existing adapter and item state.
        if(adapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            adapter = new OrientationAdapter(context);
            adapter.updateItems(items);
            adapter.setOnItemClickCallback(itemSelectedCallback);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new MarginDecoration(context));
        }
    }

    private OrientationAdapter.Callback itemSelectedCallback = new OrientationAdapter.Callback() {
        @Override
        public void onItemClick(KeyValueEntity item) {
            // Membership is tested with contains, so it depends on how KeyValueEntity defines
            // equality. For example, tapping A, then B, then A again leaves selectedItems as [B]
            // with the button enabled; tapping B once more empties the list and disables the
            // button.
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }

            item.setChecked(!item.isChecked());
            // The position is looked up in items, so the row that gets refreshed is the one
            // holding this entry.
            adapter.updateSingleItem(items.indexOf(item), item);

            sureButton.setEnabled(selectedItems.size() != 0);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding waits until attach because onCreate has set the content view by then, so the
        // required views exist.
        ButterKnife.bind(this);
        bindValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_cancel_btn)
    void onCancelClick() {
        this.dismiss();
    }

    @Nullable
    @OnClick(R.id.dialog_title_layout_sure_btn)
    void onSureClick() {
        // The callback receives the dialog's own selectedItems list, not a copy.
        this.dismiss();
        if (callback != null) {
            callback.onSelected(selectedItems);
        }
    }

    public interface Callback {
        void onSelected(List<KeyValueEntity> items);
    }

}
