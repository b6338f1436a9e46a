package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.vo.BizcircleInfoVo;
import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.List;

/**
 * Business circle list where every selected circle is drawn in green.
 */
public class BizCircleListAdapter extends BaseListAdapter<BizcircleInfoVo> {

	private List<BizcircleInfoVo> mCurrentItems;

	public BizCircleListAdapter(Context context) {
		super(context);
	}

	/**
	 * Null clears the highlight. The list redraws right away.
	 */
	public void setCurrentItem(List<BizcircleInfoVo> items) {
		mCurrentItems = items;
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
		BizcircleInfoVo info = getItem(position);
		holder.tv_item.setText(Tools.trim(info.name));
		if (isSelected(info)) {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.dark_green));
		} else {
			holder.tv_item.setTextColor(UIUtils.getColor(R.color.text_main));
		}
		return convertView;
	}

	/**
	 * Circles are compared by id, like SetLocationActivity does, so circles passed in through the
	 * intent still match.
	 */
	private boolean isSelected(BizcircleInfoVo info) {
		if (mCurrentItems != null) {
			for (BizcircleInfoVo item : mCurrentItems) {
				if (item.id == info.id) {
					return true;
				}
			}
		}
		return false;
	}

	private static class ItemHolder {
		public TextView tv_item;

		public ItemHolder(View view) {
			this.tv_item = (TextView) view.findViewById(R.id.tv_item);
		}
	}
}
