package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bo.R;

/**
 * MyAlertDialog 列表对话框的选项，每行一段文字
 */
public class AlertListAdapter extends BaseListAdapter<CharSequence> {

	public AlertListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_alert_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.tv_item.setText(getItem(position));
		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_item;

		public ItemHolder(View view) {
			this.tv_item = (TextView) view.findViewById(R.id.tv_item);
		}
	}
}
