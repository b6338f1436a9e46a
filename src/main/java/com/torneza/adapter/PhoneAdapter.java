/*
 * Lists the phone numbers of PhoneInfo items, one per row in the alert-dialog item layout, with
 * views cached in a holder kept as the row's tag.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.bean.PhoneInfo;
import com.torneza.bo.R;

public class PhoneAdapter extends BaseListAdapter<PhoneInfo> {

    public PhoneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneInfo item = getItem(position);
        ItemHolder itemHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.dialog_alert_list_item, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // Shows the raw phone text as stored.
        itemHolder.tv_phone.setText(item.phone);
        // Passes the position and divider to the base helper so the last row's divider can be
        // treated differently.
        hideLastPositionView(position, itemHolder.iv_divider);

        return convertView;
    }

    private static class ItemHolder {
        public TextView tv_phone;
        public ImageView iv_divider;

        public ItemHolder(View view) {
            tv_phone = (TextView) view.findViewById(R.id.tv_item);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
        }
    }
}
