/*
 * Shows a dialog that fills the screen width and holds a vertical list whose adapter the caller
 * supplies. A caller creates it with newInstance, passes a RecyclerView.Adapter to setAdapter,
 * then shows it. onCreateView inflates the layout and binds recyclerView. onViewCreated attaches
 * the layout manager, the divider and the adapter, and onResume sizes the window. The adapter is
 * read only in onViewCreated, so calling setAdapter after the view exists changes nothing until
 * the view is built again.
 */
package com.torneza.dialog.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.bo.R;
import com.torneza.util.DensityUtil2;
import com.torneza.view.DividerDecoration;

public class PickerDialogFragment extends DialogFragment {

    private static final String ITEMS = "ITEMS";

    @Nullable
    @Bind(R.id.list_item_dialog_layout_rl) protected RecyclerView recyclerView;
    /**
     * Kept only in memory and not in the arguments, so after the system recreates the fragment it
     * stays null unless setAdapter is called again.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Callers use newInstance(); the system needs the public no-argument constructor to recreate
     * it.
     */
    @SuppressLint("ValidFragment") public PickerDialogFragment() {}

    public static PickerDialogFragment newInstance() {
        return new PickerDialogFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_item_dialog_layout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that content changes do not alter its own size, which lets it skip
        // relayout of the whole list on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * The dialog window exists by this point, so the width can be set here. It runs on every
     * resume, so the width is set again at the current screen width.
     */
    @Override public void onResume() {
        super.onResume();
        getDialog().getWindow()
                   .setLayout(DensityUtil2.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Unbinding sets recyclerView to null, so the fragment keeps no reference to the destroyed
     * view hierarchy.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
