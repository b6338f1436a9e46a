/*
 * Lists districts by trimmed name and colors the one whose id matches the current selection dark
 * green. All others get the main text color.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.vo.DistrictInfoVo;
import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class DistrictListAdapter extends BaseListAdapter<DistrictInfoVo> {

	private DistrictInfoVo mCurrentItem;

	public DistrictListAdapter(Context context) {
		super(context);
	}

	/**
	 * Null clears the highlight. The list is redrawn immediately.
	 */
	public void setCurrentItem(DistrictInfoVo item) {
		mCurrentItem = item;
		this.notifyDataSetChanged();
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
		DistrictInfoVo info = getItem(position);
		holder.tv_item.setText(Tools.trim(info.name));
		// Comparison is by id, so a different object with the same id is still highlighted. The
		// else branch resets recycled views.
		if (mCurrentItem != null && mCurrentItem.id == info.id) {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.dark_green));
		} else {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.text_main));
		}
		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_item;

		public ItemHolder(View view) {
			this.tv_item = (TextView) view.findViewById(R.id.tv_item);
		}
	}
}
