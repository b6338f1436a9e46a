/*
 * A bottom-styled dialog that shows a titled list of strings, with one entry passed to the adapter
 * as the current choice. Everything is built in onCreate from the constructor values. A tap on a
 * row dismisses the dialog and reports the position, the string and the row view, while a tap on
 * the rl_content view only dismisses it.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.BaseSimpleAdapter;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.Tools;

import java.util.List;

/**
 * 显示一个 simple list 的 dialog
 * @className: SimpleListDialog
 * @packageName: com.torneza.dialog
 */
public class SimpleListDialog extends Dialog implements View.OnClickListener ,AdapterView.OnItemClickListener {

    private BaseSimpleAdapter mAdapter;
    private String mTitle;
    private List<String> mData;
    private String mCurrentItem;
    private OnItemClickListener<String> mItemClickListener;

    public SimpleListDialog(Context context, String title, List<String> data, String currentItem, OnItemClickListener<String> itemClickListener) {
        super(context, R.style.dialog_bottom);
        mTitle = title;
        mData = data;
        mCurrentItem = currentItem;
        mItemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the city list layout, so the list and title views are found under those ids.
        setContentView(R.layout.dialog_select_city);

        ListView lv_city = (ListView) findViewById(R.id.lv_city);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(Tools.trim(mTitle));

        mAdapter = new BaseSimpleAdapter(getContext());
        lv_city.setAdapter(mAdapter);
        lv_city.setOnItemClickListener(this);

        // With null data the list stays empty and no current item is passed to the adapter.
        if (mData != null) {
            mAdapter.setCurrentItem(mCurrentItem);
            mAdapter.setDatas(mData);
        }

        // Catches taps on the content area so that they close the dialog.
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem resolves the position against the adapter's current data.
        dismiss();
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(position, mAdapter.getItem(position), view);
        }
    }
}
