/*
 * Renders a customer's behavior history. Each BehaviorInfo row shows a day text computed from its
 * time, a fixed customer-concerned label, and a housing summary filled from the business-circle
 * name, price, room and area.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.BehaviorInfo;
import com.torneza.bo.R;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class HistoryBehavoirListAdapter extends BaseListAdapter<BehaviorInfo> {

	public HistoryBehavoirListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_history_behavior, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		BehaviorInfo behaviorInfo = getItem(position);

		holder.tv_date.setText(Tools.trim(TimeUtils.calcDay(behaviorInfo.time)));
		holder.tv_relation.setText(R.string.customer_concerned);
		// Fills the house-info string resource with four values in this order: bizcircle name,
		// price, room, area.
		holder.tv_state.setText(Tools.getReleaseString(UIUtils.getString(R.string.customer_history_behavior_houseinfo),
				behaviorInfo.bizcircle_name, behaviorInfo.price, behaviorInfo.room, behaviorInfo.area));

		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_date;
		public TextView tv_relation;
		public TextView tv_state;

		/**
		 * The relation and state fields are looked up under the tv_time and tv_tag ids of this row
		 * layout.
		 */
		public ItemHolder(View view) {
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_relation = (TextView) view.findViewById(R.id.tv_time);
			tv_state = (TextView) view.findViewById(R.id.tv_tag);
		}
	}
}
