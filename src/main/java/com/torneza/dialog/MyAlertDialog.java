/*
 * Builds a themed alert dialog from chained setters that only record choices into one
 * AlertDialogInfo; nothing is inflated until onCreate, which picks one kind of content and fills
 * the matching layout. A message shows as text with buttons. Items or an adapter show as a
 * clickable list without buttons. A layout id or a View is placed in a container with buttons.
 * Button and row clicks come back through this class and go to the stored listeners, falling back
 * to cancel or dismiss. Setters therefore have to run before the first show, because a dialog runs
 * onCreate only once.
 */
package com.torneza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.AlertListAdapter;
import com.torneza.bean.AlertDialogInfo;
import com.torneza.bo.R;

import java.util.Arrays;
import java.util.List;

/**
 * AlertDialog.Builder 封装一个自定义 AlertDialog 类
 * @className: MyAlertDialog
 * @packageName: com.torneza.dialog
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shared state that every setter writes and that onCreate and both click handlers read.
     * setItems and setAdapter share its single listener field, so whichever is called later
     * replaces the earlier listener.
     */
    private AlertDialogInfo mAlertDialogInfo = new AlertDialogInfo();

    /**
     * Pixel height for a custom view, where 0 means wrap content. Only setView(View, int) sets it,
     * but it also applies to a view inflated from a layout id.
     */
    private int viewHeight;

    public MyAlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The checks run in a fixed priority: message, items, adapter, layout id, then view. If
        // both a message and items were set, only the message dialog is built. If nothing was set,
        // no content view is set at all.
        if (mAlertDialogInfo.message != null) {
            initMessageDialog(mAlertDialogInfo);
        } else if (mAlertDialogInfo.items != null) {
            initItemDialog(mAlertDialogInfo);
        } else if (mAlertDialogInfo.adapter != null) {
            initAdapterDialog(mAlertDialogInfo, mAlertDialogInfo.adapter);
        } else if (mAlertDialogInfo.layoutResId > 0) {
            initLayoutDialog(mAlertDialogInfo);
        } else if (mAlertDialogInfo.view != null) {
            initViewLayout(mAlertDialogInfo, mAlertDialogInfo.view);
        }
    }

    private void initMessageDialog(AlertDialogInfo alertDialogInfo) {
        setContentView(R.layout.dialog_alert_message);
        initTitle(alertDialogInfo);
        initButton(alertDialogInfo);

        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(alertDialogInfo.message);
    }

    private void initItemDialog(AlertDialogInfo alertDialogInfo) {
        // The array is wrapped as a list and shown through AlertListAdapter, then handed to the
        // adapter path, which builds the same list layout a caller-supplied adapter gets.
        List<CharSequence> data = Arrays.asList(alertDialogInfo.items);
        AlertListAdapter adapter = new AlertListAdapter(getContext());
        adapter.setDatas(data);
        initAdapterDialog(alertDialogInfo, adapter);
    }

    private void initAdapterDialog(AlertDialogInfo alertDialogInfo, ListAdapter adapter) {
        // List dialogs get a title but no buttons, so onItemClick is what closes them.
        setContentView(R.layout.dialog_alert_list);
        initTitle(alertDialogInfo);

        ListView lv_content = (ListView) findViewById(R.id.lv_content);
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(this);
    }

    private void initLayoutDialog(AlertDialogInfo alertDialogInfo) {
        // Inflated with a null parent, so layout params on the resource's root are not applied;
        // the size comes from the addView call in initViewLayout instead.
        View view = LayoutInflater.from(getContext()).inflate(alertDialogInfo.layoutResId, null);
        initViewLayout(alertDialogInfo, view);
    }

    private void initViewLayout(AlertDialogInfo alertDialogInfo, View view) {
        setContentView(R.layout.dialog_alert_view);
        initTitle(alertDialogInfo);
        initButton(alertDialogInfo);

        LinearLayout ll_view_container = (LinearLayout) findViewById(R.id.ll_view_container);
        // Width always fills the container. Height is viewHeight when it is non-zero, otherwise
        // WRAP_CONTENT. For example, setView(v, 200) adds v at 200 pixels tall, while setView(v)
        // leaves viewHeight at 0 and v wraps its content.
        ll_view_container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, viewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : viewHeight);
    }

    private void initTitle(AlertDialogInfo alertDialogInfo) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // When no title was set, the text already in the layout is kept.
        if (alertDialogInfo.title != null) {
            tv_title.setText(alertDialogInfo.title);
        }
    }

    private void initButton(AlertDialogInfo alertDialogInfo) {
        TextView btn_sure = (TextView) findViewById(R.id.btn_sure);
        TextView btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        ImageView iv_divider_horizontal = (ImageView) findViewById(R.id.iv_divider_horizontal);
        ImageView iv_divider_vertical = (ImageView) findViewById(R.id.iv_divider_vertical);

        // Counts the buttons that have text so the dividers can match. Two buttons keep both
        // dividers, one hides only the vertical divider, and none hides both. For example, calling
        // only setPositiveButton gives buttonSize 1, which hides the cancel button and the
        // vertical divider.
        int buttonSize = 0;
        if (alertDialogInfo.positiveButtonText != null) {
            buttonSize++;
            btn_sure.setText(alertDialogInfo.positiveButtonText);
            // Clicks come back to onClick, which tells the two buttons apart by view id.
            btn_sure.setOnClickListener(this);
        } else {
            btn_sure.setVisibility(View.GONE);
        }
        if (alertDialogInfo.negativeButtonText != null) {
            buttonSize++;
            btn_cancel.setText(alertDialogInfo.negativeButtonText);
            btn_cancel.setOnClickListener(this);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }

        switch (buttonSize) {
            case 0:
                iv_divider_horizontal.setVisibility(View.GONE);
                iv_divider_vertical.setVisibility(View.GONE);
                break;
            case 1:
                iv_divider_vertical.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // When a listener is given, the dialog stays open and the listener has to close it; the
        // cancel button passes 1 and the confirm button passes 0. Without a listener, the cancel
        // button calls cancel and the confirm button calls dismiss.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mAlertDialogInfo.negativeButtonListener != null) {
                    mAlertDialogInfo.negativeButtonListener.onClick(this, 1);
                } else {
                    cancel();
                }
                break;
            case R.id.btn_sure:
                if (mAlertDialogInfo.positiveButtonListener != null) {
                    mAlertDialogInfo.positiveButtonListener.onClick(this, 0);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs, and the listener gets the row position
        // as its which argument.
        dismiss();
        if (mAlertDialogInfo.listener != null) {
            mAlertDialogInfo.listener.onClick(this, position);
        }
    }

    public MyAlertDialog setDialogTitle(int titleId) {
        // Setters that take a resource id resolve the text at once through the dialog's context.
        mAlertDialogInfo.title = getContext().getText(titleId);
        return this;
    }

    public MyAlertDialog setDialogTitle(CharSequence title) {
        mAlertDialogInfo.title = title;
        return this;
    }

    public MyAlertDialog setMessage(int messageId) {
        mAlertDialogInfo.message = getContext().getText(messageId);
        return this;
    }

    public MyAlertDialog setMessage(CharSequence message) {
        mAlertDialogInfo.message = message;
        return this;
    }

    public MyAlertDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.positiveButtonText = getContext().getText(textId);
        mAlertDialogInfo.positiveButtonListener = listener;
        return this;
    }

    public MyAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.positiveButtonText = text;
        mAlertDialogInfo.positiveButtonListener = listener;
        return this;
    }

    public MyAlertDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.negativeButtonText = getContext().getText(textId);
        mAlertDialogInfo.negativeButtonListener = listener;
        return this;
    }

    public MyAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.negativeButtonText = text;
        mAlertDialogInfo.negativeButtonListener = listener;
        return this;
    }

    public MyAlertDialog setItems(int itemsId, final DialogInterface.OnClickListener listener) {
        // Reads a string-array resource and keeps it as CharSequence items.
        mAlertDialogInfo.items = getContext().getResources().getTextArray(itemsId);
        mAlertDialogInfo.listener = listener;
        return this;
    }

    public MyAlertDialog setItems(final CharSequence[] items, final DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.items = items;
        mAlertDialogInfo.listener = listener;
        return this;
    }

    public MyAlertDialog setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        mAlertDialogInfo.adapter = adapter;
        mAlertDialogInfo.listener = listener;
        return this;
    }

    public MyAlertDialog setView(int layoutResId) {
        mAlertDialogInfo.layoutResId = layoutResId;
        return this;
    }

    public MyAlertDialog setView(View view) {
        mAlertDialogInfo.view = view;
        return this;
    }

    public MyAlertDialog setView(View view, int viewHeight) {
        mAlertDialogInfo.view = view;
        this.viewHeight = viewHeight;
        return this;
    }
}
