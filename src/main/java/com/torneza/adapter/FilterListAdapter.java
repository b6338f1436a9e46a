/*
 * Lists filter option strings and gives the row at currentPosition a plain background color
 * instead of the selector. The selected position is set through setCurrentPosition, which does not
 * refresh the list by itself.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bo.R;
import com.torneza.util.UIUtils;

public class FilterListAdapter extends BaseListAdapter<String> {

	/**
	 * -1 means no row is marked.
	 */
	private int currentPosition = -1;

	public FilterListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = getItem(position);
		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_filter_house, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		itemHolder.tv_name.setText(item);
		// The selector is restored on every bind so that a recycled view loses an earlier
		// highlight. It is then replaced for the current position.
		itemHolder.ll_item.setBackgroundResource(R.drawable.item_selector);
		if (currentPosition == position) {
			itemHolder.ll_item.setBackgroundColor(UIUtils.getColor(R.color.background));
		}
		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list for the change to
	 * show.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public static class ItemHolder {
		View ll_item;
		TextView tv_name;

		public ItemHolder(View view) {
			this.ll_item = view.findViewById(R.id.ll_item);
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
		}
	}

}
