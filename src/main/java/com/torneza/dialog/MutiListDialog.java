/*
 * Shows a bottom-styled dialog with a titled list of options, lets the user toggle several of
 * them, and on confirm passes the selected values to the listener. It reuses the city selection
 * layout and makes that layout's cancel and sure buttons visible. The selection is kept in one
 * list that is shared with the caller and the adapter.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.MutiListAdapter;
import com.torneza.bean.vo.MapItemInfoVo;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class MutiListDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private String mTitle;
    private List<MapItemInfoVo> mData;
    private List<String> mCurrentItems;
    private ListView lv_content;
    private MutiListAdapter mAdapter;
    private OnItemClickListener<List<String>> mClickListener;

    public MutiListDialog(Context context, String title, List<MapItemInfoVo> data, List<String> currentItems, OnItemClickListener<List<String>> onItemClickListener) {
        super(context, R.style.dialog_bottom);
        this.mTitle = title;
        this.mData = data;
        mCurrentItems = currentItems;
        this.mClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_city);
        lv_content = (ListView) findViewById(R.id.lv_city);
        // When the data is null, no adapter or item listener is set, which leaves the list empty.
        if (mData != null) {
            mAdapter = new MutiListAdapter(getContext());
            lv_content.setAdapter(mAdapter);
            mAdapter.setDatas(mData);
            mAdapter.setCurrentItems(mCurrentItems);
            lv_content.setOnItemClickListener(this);
        }

        ((TextView) findViewById(R.id.tv_title)).setText(Tools.trim(mTitle));

        findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_sure).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCurrentItems == null) {
            mCurrentItems = new ArrayList<>();
        }
        MapItemInfoVo item = mData.get(position);
        // The trimmed value is toggled: if present it is removed, if absent it is added, and the
        // adapter is then given the updated list.
        if (mCurrentItems.contains(Tools.trim(item.val))) {
            mCurrentItems.remove(Tools.trim(item.val));
        } else {
            mCurrentItems.add(Tools.trim(item.val));
        }
        mAdapter.setCurrentItems(mCurrentItems);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the outer content area closes the dialog the same way as cancel, without
            // calling the listener.
            case R.id.rl_content:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // With nothing selected, the tap is ignored and the dialog stays open with no
                // prompt; otherwise it closes and passes code 0 and the list.
                if (mCurrentItems != null && !mCurrentItems.isEmpty()) {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.onItemClick(0, mCurrentItems, v);
                    }
                }
                break;
        }
    }
}
