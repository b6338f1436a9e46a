/*
 * Generic callback: T is the row's data type and v the exact view that was clicked.
 */
package com.torneza.itf;

import android.view.View;

/**
 * 列表项（或列表项内某个控件）点击回调，带上位置和对应的数据。
 */
public interface OnItemClickListener<T> {

    void onItemClick(int position, T item, View v);
}
