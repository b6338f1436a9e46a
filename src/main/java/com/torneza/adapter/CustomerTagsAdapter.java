/*
 * Shows selectable tag chips from MapItemInfoVo values, styling a chip as selected when its
 * trimmed value is in the current list. One extra cell is appended at the end as the custom-tag
 * entry, with its own green style.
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

public class CustomerTagsAdapter extends BaseListAdapter<MapItemInfoVo> {

	private List<String> mCurrentItems;

	public CustomerTagsAdapter(Context context) {
		super(context);
	}

	/**
	 * Matching uses string equality on the trimmed val. Null highlights nothing, and the list is
	 * redrawn right away.
	 */
	public void setCurrentItems(List<String> items) {
		mCurrentItems = items;
		this.notifyDataSetChanged();
	}

	/**
	 * 末尾多出一项，作为自定义标签入口
	 */
	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_tags_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// Positions from getDatas().size() upward are the extra custom cell and never reach
		// getItem. With 4 tags, position 4 is the custom cell.
		if (position < getDatas().size()) {
			MapItemInfoVo info = getItem(position);
			holder.tv_tag.setText(Tools.trim(info.val));
			// Both branches set color and background so that a recycled chip does not keep the
			// other style.
			if (mCurrentItems != null && mCurrentItems.contains(Tools.trim(info.val))) {
				holder.tv_tag.setTextColor(UIUtils.getColor(R.color.white));
				holder.tv_tag.setBackgroundResource(R.drawable.bg_green_label);
			} else {
				holder.tv_tag.setTextColor(UIUtils.getColor(R.color.text_sub));
				holder.tv_tag.setBackgroundResource(R.drawable.bg_tag_gray);
			}
		} else {
			holder.tv_tag.setText(R.string.custom);
			holder.tv_tag.setTextColor(UIUtils.getColor(R.color.dark_green));
			holder.tv_tag.setBackgroundResource(R.drawable.bg_tag_green);
		}
		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_tag;

		public ItemHolder(View view) {
			this.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
		}
	}
}
