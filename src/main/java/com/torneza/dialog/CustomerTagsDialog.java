/*
 * Shows a bottom-styled dialog with a grid of tags, lets the user toggle several of them, and
 * reports the chosen values through the listener. The constructor stores the data, the selected
 * list and the listener, and onCreate builds the grid adapter from them. Grid taps edit the
 * selected list and push it back to the adapter. The sure button hands the list out only when it
 * holds at least one value.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torneza.adapter.CustomerTagsAdapter;
import com.torneza.bean.vo.MapItemInfoVo;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagsDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private List<MapItemInfoVo> mData;
    /**
     * Holds the caller's list reference, not a copy, so toggles made here change the caller's
     * list; it may be null until the first tap.
     */
    private List<String> mCurrentItems;
    private GridView gv_tags;
    private CustomerTagsAdapter mAdapter;
    private OnItemClickListener<List<String>> mClickListener;

    public CustomerTagsDialog(Context context, List<MapItemInfoVo> data, List<String> currentItems, OnItemClickListener<List<String>> onItemClickListener) {
        super(context, R.style.dialog_bottom);
        this.mData = data;
        mCurrentItems = currentItems;
        this.mClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer_tags);
        gv_tags = (GridView) findViewById(R.id.gv_tags);
        // Without data, no adapter or item listener is set, so the grid stays empty and taps do
        // nothing.
        if (mData != null) {
            mAdapter = new CustomerTagsAdapter(getContext());
            gv_tags.setAdapter(mAdapter);
            mAdapter.setDatas(mData);
            mAdapter.setCurrentItems(mCurrentItems);
            gv_tags.setOnItemClickListener(this);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCurrentItems == null) {
            mCurrentItems = new ArrayList<>();
        }
        // A position past the data closes the dialog and reports code -1 with a null list instead
        // of toggling a tag.
        if (position < mData.size()) {
            MapItemInfoVo item = mData.get(position);
            // Values are compared after trimming, so tapping the same tag twice adds its trimmed
            // value and then removes it.
            if (mCurrentItems.contains(Tools.trim(item.val))) {
                mCurrentItems.remove(Tools.trim(item.val));
            } else {
                mCurrentItems.add(Tools.trim(item.val));
            }
            mAdapter.setCurrentItems(mCurrentItems);
        } else {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onItemClick(-1, null, view);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_content:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // With nothing selected, the dialog stays open and shows a prompt; otherwise it
                // closes and passes code 0 with the selected list.
                if (mCurrentItems == null || mCurrentItems.isEmpty()) {
                    ToastUtil.toast(R.string.select_label_prompt);
                } else {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.onItemClick(0, mCurrentItems, v);
                    }
                }
                break;
        }
    }
}
