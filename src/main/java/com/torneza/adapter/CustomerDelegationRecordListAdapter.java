/*
 * Shows delegation records under sticky date headers, one header per group. setGroupData turns
 * each group's item count into the row where that group starts, and getSectionForPosition and
 * getPositionForSection convert between rows and groups with that table. getHeaderId and
 * getHeaderView use it to pick the header for a row. The row list from setDatas must be ordered by
 * group, with each group's num equal to its number of rows, or headers land on the wrong rows.
 * setGroupData must run before rows are shown, since the lookups read the offset table.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torneza.bean.CustomerDelegationRecordInfo;
import com.torneza.bean.RecordGroupInfo;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.view.ColorTagTextView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class CustomerDelegationRecordListAdapter extends BaseListAdapter<CustomerDelegationRecordInfo> implements StickyListHeadersAdapter, SectionIndexer {
	private List<RecordGroupInfo> mGroupData;
	/**
	 * Start row of each group: mIndex[i] is the sum of num over groups 0 to i-1.
	 */
	private int[] mIndex;

	public CustomerDelegationRecordListAdapter(Context context) {
		super(context);
	}
	
	public void setGroupData(List<RecordGroupInfo> groupData){
		mGroupData = groupData;
		// A null or empty group list returns before the offset table is built.
		if(mGroupData == null || mGroupData.isEmpty()) return;
		
		mIndex = new int[mGroupData.size()];
		
		// 每个分组在列表中的起始位置
		for(int i=0; i < mIndex.length; i++){
			if(i==0){
				mIndex[i] = 0;
			}else{
				// Example: nums 3, 5, 2 give offsets {0, 3, 8}.
				mIndex[i] = mIndex[i-1] + mGroupData.get(i-1).num;
			}
		}
	}

	@Override
	public RecordGroupInfo[] getSections() {
		if(mGroupData != null){
			RecordGroupInfo[] info = new RecordGroupInfo[mGroupData.size()];
			return mGroupData.toArray(info);
		}
		return null;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows in the same group share a section index, which the sticky header list uses to put
		// them under one header.
		return getSectionForPosition(position);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Out-of-range indexes are clamped: with offsets {0, 3, 8}, section 5 gives row 8 and
		// section -1 gives row 0.
		if (sectionIndex >= mIndex.length) {
			sectionIndex = mIndex.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		return mIndex[sectionIndex];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first group that starts after the row and returns the one before it. With
		// offsets {0, 3, 8}, row 4 stops at i=2 and returns 1; row 9 passes every start and falls
		// through to the last group, 2.
		for (int i = 0; i < mIndex.length; i++) {
			if (position < mIndex[i]) {
				return i - 1;
			}
		}
		return mIndex.length - 1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GroupItemHolder groupViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_dynamic_record_group_item,
					parent, false);
			groupViewHolder = new GroupItemHolder(convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupItemHolder) convertView.getTag();
		}
		// getSections builds a fresh array from the group list on each call; the header text is
		// the group date reformatted, followed by its count.
		RecordGroupInfo groupInfo = getSections()[getSectionForPosition(position)];
		groupViewHolder.tv_record_group
				.setText(DateUtil.getDateString(Tools.trim(groupInfo.date), DateUtil.sdfyyyy_MM_dd_ch, DateUtil.sdfMM_dd_1)
						+ "  " + groupInfo.num + UIUtils.getString(R.string.unit_num));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildItemHolder mChildHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_dynamic_record_delegation_customer_item,
					parent, false);
			mChildHolder = new ChildItemHolder(convertView);
			convertView.setTag(mChildHolder);
		} else {
			mChildHolder = (ChildItemHolder) convertView.getTag();
		}

		CustomerDelegationRecordInfo recordinfo = getItem(position);
		
		if(recordinfo.customer_info != null){
			mChildHolder.tv_record_title.setText(Tools.getReleaseString(UIUtils.getString(R.string.record_customer_title_prompt),
							new Object[] {recordinfo.customer_info.min_price,
									recordinfo.customer_info.max_price,
									recordinfo.customer_info.min_room,
									recordinfo.customer_info.max_room,
									recordinfo.customer_info.min_area,
									recordinfo.customer_info.max_area,
									Tools.trim(recordinfo.customer_info.bizcircle_name) }));
			mChildHolder.tv_record_name.setText(Tools.trim(recordinfo.customer_info.name));
		}else{
			mChildHolder.tv_record_title.setText("");
			mChildHolder.tv_record_name.setText("");
		}

		// Recycled rows still hold the tag added last time, so the tab container is emptied before
		// deciding again.
		mChildHolder.lyt_tabs.removeAllViews();
		if(recordinfo.delegation_info != null){
			int days = DateUtil.getDayCount(recordinfo.delegation_info.time);
			// The recent-active tag is added only when getDayCount returns 0 to 29; otherwise the
			// tab row is hidden.
			if(days >=0 &&  days < 30){
				ColorTagTextView colorTag = new ColorTagTextView(context);
				colorTag.setText(R.string.recent_active);
				colorTag.setTextAppearance(context,R.style.tv_green_dark_smaller);
				mChildHolder.lyt_tabs.addView(colorTag);
				mChildHolder.lyt_tabs.setVisibility(View.VISIBLE);
			}else{
				mChildHolder.lyt_tabs.setVisibility(View.GONE);
			}
			
			mChildHolder.tv_record_date.setText(DateUtil.getDateString(recordinfo.delegation_info.time, DateUtil.sdfMM_dd) + "："); 
			mChildHolder.tv_record_label.setText(R.string.delegation_to_customer); 
		}else{
			mChildHolder.tv_record_date.setText(""); 
			mChildHolder.tv_record_label.setText(""); 
		}

		mChildHolder.iv_collection.setVisibility(recordinfo.is_favorite ? View.VISIBLE : View.GONE);

		// The last row's divider spans the full width; other rows are indented by the margin
		// dimension.
		lastPositionDividerFull(position, mChildHolder.iv_divider, UIUtils.getDimens(R.dimen.margin));

		return convertView;
	}

	private static class GroupItemHolder {
		public TextView tv_record_group;

		public GroupItemHolder(View view) {
			tv_record_group = (TextView) view.findViewById(R.id.tv_record_group);
		}
	}

	private static class ChildItemHolder {
		public TextView tv_record_title;
		public ImageView iv_collection;
		public TextView tv_record_name;
		public TextView tv_record_date;
		public TextView tv_record_label;
		public ImageView iv_divider;
		public LinearLayout lyt_tabs;

		public ChildItemHolder(View view) {
			tv_record_title = (TextView) view.findViewById(R.id.tv_record_title);
			iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
			tv_record_name = (TextView) view.findViewById(R.id.tv_record_name);
			tv_record_date = (TextView) view.findViewById(R.id.tv_record_date);
			tv_record_label = (TextView) view.findViewById(R.id.tv_record_label);
			iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
			lyt_tabs = (LinearLayout) view.findViewById(R.id.lyt_tabs);
		}
	}
}
