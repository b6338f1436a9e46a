/*
 * Gives every item in a RecyclerView the same 4dp offset on all four sides, taken from
 * R.dimen.material_4dp.
 */
package com.torneza.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.bo.R;

/**
 * 网格里每一项四周留出相同的间距
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int mMargin;

    public MarginDecoration(Context context) {
        mMargin = context.getResources().getDimensionPixelSize(R.dimen.material_4dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbors each add their own margin, so items sit two margins apart, while the outer
        // edges get one margin.
        outRect.set(mMargin, mMargin, mMargin, mMargin);
    }
}
