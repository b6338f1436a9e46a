package com.torneza.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.DutyOrMaintainDiscListBean;
import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

/**
 * 值盘、维护盘列表：每行一个小区，显示名称和未开发套数
 */
public class DutyOrMaintainDiscListAdapter extends BaseListAdapter<DutyOrMaintainDiscListBean> {

	public DutyOrMaintainDiscListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_dutydisc, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		DutyOrMaintainDiscListBean bean = getItem(position);
		holder.tv_name.setText(Tools.trim(bean.name));
		holder.tv_number.setText(getUndevelopedText(bean.undeveloped_cnt));
		return convertView;
	}

	/**
	 * “未开发 N 套”，只有数字是绿色
	 */
	private Spannable getUndevelopedText(int undevelopedCount) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(UIUtils.getString(R.string.undeveloped)).append(" ");
		int start = style.length();
		style.append(String.valueOf(undevelopedCount));
		int end = style.length();
		style.append(" ").append(UIUtils.getString(R.string.tao));

		style.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.dark_green)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan(14, true), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	private static class ItemHolder {
		public TextView tv_name;
		public TextView tv_number;

		public ItemHolder(View view) {
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_number = (TextView) view.findViewById(R.id.tv_number);
		}
	}
}
