/*
 * A single-line text list of MapItemInfoVo values. Entries found in a caller-supplied list of
 * current values are drawn in dark green, and all others use the main text color.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.vo.MapItemInfoVo;
import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.List;

/**
 * 单行文字的列表
 *
 */
public class MutiListAdapter extends BaseListAdapter<MapItemInfoVo> {

	private List<String> mCurrentItems;

	public MutiListAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces the highlighted values and redraws; passing null turns highlighting off. The list
	 * is kept by reference, so later changes the caller makes show up on the next redraw.
	 */
	public void setCurrentItems(List<String> currentItems) {
		mCurrentItems = currentItems;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		MapItemInfoVo itemInfo = getItem(position);

		holder.tv_item.setText(Tools.trim(itemInfo.val));
		// Matching compares the same trimmed text that is displayed, using exact string equality
		// through List.contains.
		if (mCurrentItems != null && mCurrentItems.contains(Tools.trim(itemInfo.val))) {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.dark_green));
		} else {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.text_main));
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
