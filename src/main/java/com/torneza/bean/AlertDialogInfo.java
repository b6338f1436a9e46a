package com.torneza.bean;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * MyAlertDialog 的内容与按钮：标题、消息、列表项/适配器、自定义布局或 View，以及各按钮的文字和监听。
 */
public class AlertDialogInfo {

    public CharSequence title;
    public CharSequence message;

    /** 列表项，点击回调 listener，which 为位置 */
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener listener;

    /** 自定义布局 id，0 表示没有 */
    public int layoutResId;
    public View view;

    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
}
