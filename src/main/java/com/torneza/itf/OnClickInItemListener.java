/*
 * Click listener that stores a list position and item when it is built. On a click it passes both,
 * with the clicked view, to an OnItemClickListener. If that listener is null, clicks do nothing.
 */
package com.torneza.itf;

import android.view.View;

public class OnClickInItemListener<T> implements View.OnClickListener {
    private int position;
    private T item;
    private OnItemClickListener<T> onItemClickListener;

    public OnClickInItemListener(int position, T item, OnItemClickListener<T> onItemClickListener) {
        this.position = position;
        this.item = item;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, item, v);
        }
    }
}
