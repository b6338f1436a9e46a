/*
 * Lists cities in dialog rows and colors green the one whose code equals the city saved in the
 * app's shared preferences; the other rows get the main text color.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.vo.CityCodeInfoVo;
import com.torneza.bo.MyApplication;
import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class CityListAdapter extends BaseListAdapter<CityCodeInfoVo> {
	private CityCodeInfoVo mCityInfo;

	public CityListAdapter(Context context) {
		super(context);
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
		
		CityCodeInfoVo item = getItem(position);
		mItemHolder.tv_item.setText(Tools.trim(item.name));
		
		// The saved city is read again for every row, so a change in preferences shows on the next
		// redraw without any call into this adapter.
		mCityInfo = MyApplication.getInstance().mSharedPreferencesFactory.getCityInfo();
		
		// Matching uses the trimmed code, not the name; with no saved city every row uses the main
		// color.
		if(mCityInfo == null || !Tools.trim(mCityInfo.code).equals(Tools.trim(item.code))){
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
