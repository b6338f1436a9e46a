/*
 * Renders customer resource-pool rows, each with a demand summary, a name, a latest-info line, a
 * favorite mark and a call icon. The call area's click is wired to the listener given to the
 * constructor. The latest-info line prefers the first behavior entry, which also decides the
 * recent-activity tag. It falls back to the first follow entry with a highlighted label, then to a
 * placeholder. The call icon is picked from call_status and then forced gray when the customer has
 * no phone numbers.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.bean.BehaviorInfo;
import com.torneza.bean.CustomerRespoolListBean;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.DateUtil;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.view.ColorTagTextView;

public class CustomerRespoolListAdapter extends BaseListAdapter<CustomerRespoolListBean> {

	/**
	 * The listener is handed to the base adapter. getView registers the call area with it through
	 * setOnClickInItemListener.
	 */
	public CustomerRespoolListAdapter(Context context, OnItemClickListener<CustomerRespoolListBean> itemClickListener) {
		super(context, itemClickListener);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		CustomerRespoolListBean item = getItem(position);
		if (convertView == null) {
			// Inflated with no parent, so the layout_ attributes on the item layout's root are not
			// applied against the list.
			convertView = mInflater.inflate(R.layout.listitem_consumer_resourcepool, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		if (item.customer_info != null) {
			String pattern = Tools.getReleaseString(UIUtils.getString(R.string.customer_respool_houseinfo), item.customer_info.min_price,
					item.customer_info.max_price, item.customer_info.min_room, item.customer_info.max_room, item.customer_info.min_area,
					item.customer_info.max_area, item.customer_info.bizcircle_name);
			itemHolder.tv_houseinfo.setText(pattern);
			itemHolder.tv_name.setText(item.customer_info.name);
		} else {
			// Without customer_info, both texts show the same placeholder.
			itemHolder.tv_houseinfo.setText(R.string.customer_no_content);
			itemHolder.tv_name.setText(R.string.customer_no_content);
		}
		// Recycled rows keep their previous tags, so the container is cleared on every bind.
		itemHolder.lyt_tabs.removeAllViews();
		// Only the first element of each list is used, and behavior data takes precedence over
		// follow data.
		if (item.behavior_info != null && item.behavior_info.list != null && !item.behavior_info.list.isEmpty() && item.behavior_info.list.get(0) != null) {
			BehaviorInfo behaviorInfo = item.behavior_info.list.get(0);
			int days = DateUtil.getDayCount(behaviorInfo.time);
			// Same recency rule as the tag in the record list: a day count from 0 through 29.
			if (days >= 0 && days < 30) {
				ColorTagTextView tagView = new ColorTagTextView(context);
				tagView.setText(R.string.recent_active);
				tagView.setTextAppearance(context, R.style.tv_green_dark_smaller);
				itemHolder.lyt_tabs.addView(tagView);
				itemHolder.lyt_tabs.setVisibility(View.VISIBLE);
			} else {
				itemHolder.lyt_tabs.setVisibility(View.GONE);
			}
			String day = TimeUtils.calcDay(behaviorInfo.time);
			itemHolder.tv_latest_info.setText(Tools.getReleaseString(UIUtils.getString(R.string.customer_behavior_info_prompt), day,
					behaviorInfo.bizcircle_name, behaviorInfo.price, behaviorInfo.area, behaviorInfo.room));
		} else if (item.follow_info != null && item.follow_info.list != null && !item.follow_info.list.isEmpty() && item.follow_info.list.get(0) != null) {
			// The label is computed before the check below, which may replace it.
			String followLabel = Tools.getTagSimple(2, item.follow_info.list.get(0).tag);
			StringBuffer sb = new StringBuffer();
			sb.append(DateUtil.getDateString(item.follow_info.list.get(0).time, DateUtil.sdfMM_dd) + "：");
			// When the tag is 0 and the remark is empty, the label becomes the no-connect string.
			// The built text is the date, a full-width colon, the label, four spaces and the
			// trimmed remark.
			if (item.follow_info.list.get(0).tag == 0 && Tools.isEmpty(item.follow_info.list.get(0).remark)) {
				followLabel = UIUtils.getString(R.string.noconnect);
			}
			sb.append(followLabel);
			sb.append("    " + Tools.trim(item.follow_info.list.get(0).remark));
			String latestInfo = sb.toString();
			// Colors the label's characters dark green, located by the first occurrence of the
			// label in the built string.
			itemHolder.tv_latest_info.setText(Tools.getReleaseColorString(latestInfo, UIUtils.getColor(R.color.dark_green), latestInfo.indexOf(followLabel),
					latestInfo.indexOf(followLabel) + followLabel.length()));
		} else {
			itemHolder.tv_latest_info.setText(R.string.no_follow_record);
		}
		itemHolder.iv_favorite.setVisibility(item.is_favorite ? View.VISIBLE : View.GONE);
		setOnClickInItemListener(position, item, itemHolder.fl_call);
		// Status 1 gives the normal icon, 2 the red icon, and any other value the gray icon.
		switch (item.call_status) {
		case 1:
			itemHolder.iv_call.setImageResource(R.drawable.icon_call);
			break;

		case 2:
			itemHolder.iv_call.setImageResource(R.drawable.icon_call_red);
			break;

		default:
			itemHolder.iv_call.setImageResource(R.drawable.icon_call_gray);
			break;
		}
		// This must run after the switch, because it overrides any status icon with gray when
		// there is no phone number list or it is empty.
		if (item.customer_info == null || item.customer_info.phone_info_list == null || item.customer_info.phone_info_list.isEmpty()) {
			itemHolder.iv_call.setImageResource(R.drawable.icon_call_gray);
		}
		return convertView;
	}

	/**
	 * fl_call is package-private while the other views are public. All are looked up once per
	 * inflated view.
	 */
	public static class ItemHolder {
		public TextView tv_houseinfo;
		public TextView tv_name;
		public TextView tv_latest_info;
		public LinearLayout lyt_tabs;
		public ImageView iv_favorite;
		public ImageView iv_call;
		View fl_call;

		public ItemHolder(View view) {
			this.tv_houseinfo = (TextView) view.findViewById(R.id.tv_houseinfo);
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_latest_info = (TextView) view.findViewById(R.id.tv_latest_info);
			this.lyt_tabs = (LinearLayout) view.findViewById(R.id.lyt_tabs);
			this.iv_favorite = (ImageView) view.findViewById(R.id.iv_favorite);
			this.iv_call = (ImageView) view.findViewById(R.id.iv_call);
			this.fl_call = view.findViewById(R.id.fl_call);
		}
	}

}
