/*
 * Renders customer call records as a flat list under sticky group headers, where each group's
 * record count comes from setGroupData. setGroupData turns those counts into a table of group
 * start positions. getSectionForPosition and getPositionForSection map between rows and groups
 * through that table, and getHeaderId and getHeaderView use the same mapping so that all rows of
 * one group share a header. setGroupData must be given a non-empty list before any header or
 * section lookup, because those lookups read mIndex directly. Each row shows the customer's demand
 * summary and name, the latest call's date, tag label and remark, a recent-activity tag and a
 * favorite mark.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torneza.bean.CustomerRecordInfo;
import com.torneza.bean.RecordGroupInfo;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.view.ColorTagTextView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class CustomerRecordListAdapter extends BaseListAdapter<CustomerRecordInfo> implements StickyListHeadersAdapter, SectionIndexer {

	private List<RecordGroupInfo> mGroupData;
	/**
	 * Start position of each group in the flat list. For example, group counts 3, 2 and 4 give {0,
	 * 3, 5}.
	 */
	private int[] mIndex;
	/**
	 * Chooses which header prompt string getHeaderView formats.
	 */
	private boolean isDialing;

	public CustomerRecordListAdapter(Context context, boolean isDialing) {
		super(context);
		this.isDialing = isDialing;
	}

	/**
	 * A null or empty list stores mGroupData but leaves mIndex as it was from any earlier call.
	 */
	public void setGroupData(List<RecordGroupInfo> list) {
		mGroupData = list;
		if (mGroupData != null && !mGroupData.isEmpty()) {
			mIndex = new int[list.size()];
			for (int i = 0; i < mIndex.length; i++) {
				if (i == 0) {
					mIndex[i] = 0;
				} else {
					// Each start is the previous start plus the previous group's num, so the last
					// group's num never enters the table.
					mIndex[i] = mIndex[i - 1] + list.get(i - 1).num;
				}
			}
		}
	}

	@Override
	public RecordGroupInfo[] getSections() {
		RecordGroupInfo[] sections = null;
		if (mGroupData != null) {
			RecordGroupInfo[] items = new RecordGroupInfo[mGroupData.size()];
			sections = mGroupData.toArray(items);
		}
		return sections;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the group index, so consecutive rows of one group get the same id and
		// share one header.
		return getSectionForPosition(position);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Out-of-range indices are clamped to the first or last group. With three groups, index 7
		// returns mIndex[2].
		if (sectionIndex >= mIndex.length) {
			sectionIndex = mIndex.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		return mIndex[sectionIndex];
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		for (int i = 0; i < mIndex.length; i++) {
			if (position < mIndex[i]) {
				section = i - 1;
				break;
			}
			if (i == (mIndex.length - 1)) {
				section = mIndex.length - 1;
			}
		}
		return section;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GroupItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_dynamic_record_group_item, parent, false);
			holder = new GroupItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupItemHolder) convertView.getTag();
		}
		// getSections builds a fresh array on every call, and the header text is formatted from
		// that group's date and num.
		RecordGroupInfo info = getSections()[getSectionForPosition(position)];
		String group = Tools.getReleaseString(UIUtils.getString(isDialing ? R.string.record_dialing_group_prompt
				: R.string.record_call_group_prompt), info.date, info.num);
		holder.tv_record_group.setText(group);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_dynamic_record_customer_item, parent, false);
			holder = new ChildItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildItemHolder) convertView.getTag();
		}
		CustomerRecordInfo info = getItem(position);
		// Tags added for an earlier row stay in a recycled view, so they are cleared before
		// deciding whether to add one. When call_info is null, the container is only emptied and
		// its visibility is left unchanged.
		holder.ll_record_tag.removeAllViews();
		if (info.call_info != null) {
			int days = DateUtil.getDayCount(info.call_info.time);
			// A call counts as recent when its day count from DateUtil is from 0 through 29.
			if (days >= 0 && days < 30) {
				ColorTagTextView tagView = new ColorTagTextView(context);
				tagView.setText(R.string.recent_active);
				tagView.setTextAppearance(context, R.style.tv_green_dark_smaller);
				holder.ll_record_tag.addView(tagView);
				holder.ll_record_tag.setVisibility(View.VISIBLE);
			} else {
				holder.ll_record_tag.setVisibility(View.GONE);
			}
		}
		if (info.customer_info != null) {
			String title = Tools.getReleaseString(UIUtils.getString(R.string.record_customer_title_prompt), info.customer_info.min_price,
					info.customer_info.max_price, info.customer_info.min_room, info.customer_info.max_room, info.customer_info.min_area,
					info.customer_info.max_area, Tools.trim(info.customer_info.bizcircle_name));
			holder.tv_record_title.setText(title);
			holder.tv_record_name.setText(Tools.trim(info.customer_info.name));
		} else {
			holder.tv_record_title.setText("");
			holder.tv_record_name.setText("");
		}
		if (info.call_info != null) {
			holder.tv_record_date.setText(DateUtil.getDateString(info.call_info.time, DateUtil.sdfMM_dd) + "：");
			// Tag 0 hides the label view. Any other tag is shown as its short form from
			// Tools.getTagSimple.
			if (info.call_info.tag == 0) {
				holder.tv_record_label.setVisibility(View.GONE);
			} else {
				holder.tv_record_label.setVisibility(View.VISIBLE);
				holder.tv_record_label.setText(Tools.getTagSimple(2, info.call_info.tag));
			}
			// The no-follow placeholder appears only when the tag is 0 and the remark is empty.
			// Otherwise the trimmed remark is shown, even if it is empty.
			if (info.call_info.tag == 0 && Tools.isEmpty(info.call_info.remark)) {
				holder.tv_record_comment.setText(R.string.no_follow_record);
			} else {
				holder.tv_record_comment.setText(Tools.trim(info.call_info.remark));
			}
		} else {
			holder.tv_record_date.setText("");
			holder.tv_record_label.setText("");
			holder.tv_record_comment.setText("");
		}
		holder.iv_collection.setVisibility(info.is_favorite ? View.VISIBLE : View.GONE);
		lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin));
		return convertView;
	}

	/**
	 * Caches the header's text view in the view tag so that a recycled header skips findViewById.
	 */
	private static class GroupItemHolder {

		public TextView tv_record_group;

		public GroupItemHolder(View view) {
			this.tv_record_group = (TextView) view.findViewById(R.id.tv_record_group);
		}
	}

	/**
	 * Caches all row views once per inflated view. getView reuses them through the view tag.
	 */
	private static class ChildItemHolder {

		public TextView tv_record_title;
		public ImageView iv_collection;
		public TextView tv_record_name;
		public LinearLayout ll_record_tag;
		public TextView tv_record_date;
		public TextView tv_record_label;
		public TextView tv_record_comment;
		public ImageView iv_divider;

		public ChildItemHolder(View view) {
			this.tv_record_title = (TextView) view.findViewById(R.id.tv_record_title);
			this.iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
			this.tv_record_name = (TextView) view.findViewById(R.id.tv_record_name);
			this.ll_record_tag = (LinearLayout) view.findViewById(R.id.ll_record_tag);
			this.tv_record_date = (TextView) view.findViewById(R.id.tv_record_date);
			this.tv_record_label = (TextView) view.findViewById(R.id.tv_record_label);
			this.tv_record_comment = (TextView) view.findViewById(R.id.tv_record_comment);
			this.iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
		}
	}
}
