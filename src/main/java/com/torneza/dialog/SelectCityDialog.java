/*
 * A bottom-anchored, full-width dialog that lists cities and reports the one tapped. The
 * constructor stores the list and listener and styles the window, and onCreate sets the layout.
 * Each time the window attaches, the views are bound and bindValue pushes the current list into a
 * CityListAdapter, which is created on first use. A row tap dismisses the dialog and hands the
 * position, the city and the row view to the listener.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.torneza.adapter.CityListAdapter;
import com.torneza.bean.vo.CityCodeInfoVo;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;

import java.util.List;

public class SelectCityDialog extends Dialog {

    @Nullable
    @Bind(R.id.lv_city)
    protected ListView cityListView;
    private List<CityCodeInfoVo> items;
    private OnItemClickListener<CityCodeInfoVo> itemClickListener;

    private CityListAdapter cityListAdapter;

    public SelectCityDialog(Context context, List<CityCodeInfoVo> codeInfoVos, OnItemClickListener<CityCodeInfoVo> itemClickListener) {
        super(context);
        // Requested in the constructor because window features have to be requested before a
        // content view is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.AnimBottom);
        this.items = codeInfoVos;
        this.itemClickListener = itemClickListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_city);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void bindValue() {
        if (cityListAdapter == null) {
            cityListAdapter = new CityListAdapter(getContext());
            cityListView.setAdapter(cityListAdapter);
        }
        // Runs on every attach, so a list passed to upDateItems shows the next time the dialog
        // attaches, not at once.
        cityListAdapter.setDatas(items);
    }

    public void upDateItems(List<CityCodeInfoVo> items) {
        // Only stores the list; nothing is refreshed until bindValue runs on attach.
        this.items = items;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this);
        bindValue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }


    @Nullable
    @OnItemClick(R.id.lv_city)
    void onCityitemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, and the city is read from the adapter at the tapped
        // position.
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, cityListAdapter.getItem(position), view);
        }
    }


}
