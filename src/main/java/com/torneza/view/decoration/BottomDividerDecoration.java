/*
 * A DividerDecoration in the background color whose height comes from a dimension resource,
 * leaving a plain gap between items except after the last.
 */
package com.torneza.view.decoration;

import android.content.Context;
import android.support.annotation.DimenRes;

import com.torneza.bo.R;
import com.torneza.view.DividerDecoration;

/**
 * 列表项之间的间隔：除最后一项外，每一项下方留出 dimenId 高度，用背景色填充
 */
public class BottomDividerDecoration extends DividerDecoration {

    public BottomDividerDecoration(Context context, @DimenRes int dimenId) {
        super(context.getResources().getColor(R.color.background), context.getResources().getDimensionPixelSize(dimenId));
    }
}
