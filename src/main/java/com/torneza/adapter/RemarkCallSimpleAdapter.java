/*
 * Shows an array of strings in a grid-item layout, colouring the single selected position dark
 * green and every other position in the sub-text colour.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torneza.bo.R;
import com.torneza.util.UIUtils;

public class RemarkCallSimpleAdapter extends ArrayAdapter<String> {

    /**
     * -1 means no selection, so every item gets the sub-text colour.
     */
    private int mSelectedPosition = -1;

    public RemarkCallSimpleAdapter(Context context, String[] data) {
        super(context, R.layout.griditem_remark_call_simple, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates the layout and sets the string. The cast requires the layout's
        // root view to be a TextView.
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView) view;
        if (position != mSelectedPosition) {
            tv.setTextColor(UIUtils.getColor(R.color.text_sub));
        } else {
            tv.setTextColor(UIUtils.getColor(R.color.dark_green));
        }
        return view;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }


    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Redraws every visible item so the previous selection loses its highlight.
        notifyDataSetChanged();
    }

}
