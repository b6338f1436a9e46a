/*
 * Shows a list of strings in dialog rows and colors the row that matches the selected value.
 * setCurrentItem only stores the value, and rows change color the next time getView runs.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class BaseSimpleAdapter extends BaseListAdapter<String> {
	private String mCurrentItem;

	public BaseSimpleAdapter(Context context) {
		super(context);
	}
	
	public void setCurrentItem(String item){
		mCurrentItem = item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder mItemHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_list_item, parent,
					false);
			mItemHolder = new ItemHolder(convertView);
			convertView.setTag(mItemHolder);
		} else {
			mItemHolder = (ItemHolder) convertView.getTag();
		}
		
		String item = getItem(position);
		mItemHolder.tv_item.setText(Tools.trim(item));
		
		// Both branches set a color because recycled rows keep the previous one; the match
		// compares trimmed text, so " A " and "A" count as selected.
		if(Tools.isEmpty(mCurrentItem) || !Tools.trim(mCurrentItem).equals(Tools.trim(item))){
			mItemHolder.tv_item.setTextColor(UIUtils.getColor(R.color.text_main));
		}else{
			mItemHolder.tv_item.setTextColor(UIUtils.getColor(R.color.dark_green));
		}

		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_item;

		public ItemHolder(View view) {
			tv_item = (TextView) view.findViewById(R.id.tv_item);
		}
	}
}
