/*
 * Renders the main page's info list under one shared sticky header. The header id and section
 * index are constant, so every row falls under a single header holding the function tabs. On each
 * bind the header reads the stored login result and hides the collect-customers tab and its
 * divider when positionType is 5. Each row shows a trimmed title, a formatted time and a trimmed
 * introduction.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torneza.bean.DynamicInfo;
import com.torneza.bo.MyApplication;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 首页信息分组adapter
 */

public class DynamicMainAdapter extends BaseListAdapter<DynamicInfo> implements StickyListHeadersAdapter, SectionIndexer {

	public DynamicMainAdapter(Context context) {
		super(context);
	}

	/**
	 * The section methods return null and 0, so no section index is offered.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition( int position ) {
		return 0;
	}

	@Override
	public View getHeaderView( int position, View convertView, ViewGroup parent ) {
		GroupItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_dynamic_main_function_tab, parent, false);
			holder = new GroupItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupItemHolder)convertView.getTag();
		}
		// The login info is read on every header bind, so a change in positionType shows up the
		// next time the header is rebound.
		if (MyApplication.getInstance().mSharedPreferencesFactory.getLoginResultInfo().positionType != 5) {
			holder.iv_divider_2.setVisibility(View.VISIBLE);
			holder.tv_collect_customers.setVisibility(View.VISIBLE);
		} else {
			holder.iv_divider_2.setVisibility(View.GONE);
			holder.tv_collect_customers.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public long getHeaderId( int position ) {
		// A constant id of 0 puts every row under the same header.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_dynamic_main_info_item, parent, false);
			holder = new ChildItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildItemHolder) convertView.getTag();
		}
		DynamicInfo dynamic = getItem(position);
		holder.tv_info_title.setText(Tools.trim(dynamic.title));
		// The stored time is multiplied by 1000L to get milliseconds. The long literal makes the
		// product long, so a time of 1,700,000,000 does not overflow int.
		holder.tv_info_time.setText(DateUtil.initDynamicDate(dynamic.time * 1000L));
		holder.tv_info_content.setText(Tools.trim(dynamic.introduction));
		lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin));
		return convertView;
	}
	
	private static class GroupItemHolder {
		public ImageView iv_divider_2;
		public TextView tv_collect_customers;

		public GroupItemHolder(View view) {
			this.iv_divider_2 = (ImageView) view.findViewById(R.id.iv_divider_2);
			this.tv_collect_customers = (TextView) view.findViewById(R.id.tv_collect_customers);
		}
	}

	private static class ChildItemHolder {
		public TextView tv_info_title;
		public TextView tv_info_time;
		public TextView tv_info_content;
		public ImageView iv_divider;

		public ChildItemHolder(View view) {
			this.tv_info_title = (TextView) view.findViewById(R.id.tv_info_title);
			this.tv_info_time = (TextView) view.findViewById(R.id.tv_info_time);
			this.tv_info_content = (TextView) view.findViewById(R.id.tv_info_content);
			this.iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
		}
	}
}
