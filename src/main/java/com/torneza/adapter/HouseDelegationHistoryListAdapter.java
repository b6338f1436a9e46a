/*
 * Renders delegation history rows. Each SeDelegationInfo carries an optional initial record and an
 * optional latest record. The initial record fills one block with its date, sell or rent type, a
 * price with a unit matching that type, and whether the logged-in agent made it. The latest record
 * fills a second block with its date, the agent relation, a closing state and a remark. The
 * divider between the two blocks shows only when both records exist.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.bean.SeDelegationInfo;
import com.torneza.bo.MyApplication;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

/**
 * 历史委托列表
 *
 */
public class HouseDelegationHistoryListAdapter extends BaseListAdapter<SeDelegationInfo> {

	public HouseDelegationHistoryListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_history_delegation, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		SeDelegationInfo delegation = getItem(position);
		// Reset to visible on every bind because a recycled row may have hidden the divider; a
		// missing record hides it again below.
		holder.iv_middle_divider.setVisibility(View.VISIBLE);
		// Logged-in agent id, compared against each record's agent_id to choose between the myself
		// and workmate labels.
		String id = MyApplication.getInstance().mSharedPreferencesFactory.getLoginResultInfo().id;
		if (delegation.init_info != null) {
			holder.ll_info_1.setVisibility(View.VISIBLE);
			holder.tv_date_1.setText(DateUtil.getDateString(delegation.init_info.time, DateUtil.sdfyyyy_MM_dd));
			// Type and unit stay empty for any type other than 1 or 2, so the price then shows
			// without a unit. For example, type 1 with price 300 shows 300 followed by the
			// ten-thousand unit text.
			String priceUnit = "";
			String type = "";
			if (delegation.init_info.type == 1) {
				type = UIUtils.getString(R.string.sell);
				priceUnit = UIUtils.getString(R.string.ten_thousand);
			} else if (delegation.init_info.type == 2) {
				type = UIUtils.getString(R.string.rent);
				priceUnit = UIUtils.getString(R.string.unit_price);
			}
			holder.tv_type.setText(type);
			holder.tv_price.setText(Tools.trim(delegation.init_info.price) + priceUnit);
			// 判断委托人是否为自己
			holder.tv_relation_1.setText(id.equals(delegation.init_info.agent_id) ? R.string.myself : R.string.workmate);
		} else {
			holder.ll_info_1.setVisibility(View.GONE);
			holder.iv_middle_divider.setVisibility(View.GONE);
		}

		if (delegation.latest_info != null) {
			holder.ll_info_2.setVisibility(View.VISIBLE);
			holder.tv_date_2.setText(DateUtil.getDateString(delegation.latest_info.time, DateUtil.sdfyyyy_MM_dd));
			holder.tv_relation_2.setText(id.equals(delegation.latest_info.agent_id) ? R.string.myself : R.string.workmate);
			String state = "";
			// State codes: 1 shows invalid, 2 shows rented, 3 shows sold; any other value sets
			// empty text.
			if (delegation.latest_info.state == 1) {
				state = UIUtils.getString(R.string.invalid);
			} else if (delegation.latest_info.state == 2) {
				state = UIUtils.getString(R.string.rented);
			} else if (delegation.latest_info.state == 3) {
				state = UIUtils.getString(R.string.selled);
			}
			holder.tv_state.setText(state);
			holder.tv_remark.setText(Tools.trim(delegation.latest_info.remark));
		} else {
			holder.ll_info_2.setVisibility(View.GONE);
			holder.iv_middle_divider.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ItemHolder {

		public LinearLayout ll_info_1;
		public LinearLayout ll_info_2;
		public ImageView iv_middle_divider;
		public TextView tv_date_1;
		public TextView tv_relation_1;
		public TextView tv_type;
		public TextView tv_price;

		public TextView tv_date_2;
		public TextView tv_relation_2;
		public TextView tv_state;
		public TextView tv_remark;

		public ItemHolder(View view) {
			ll_info_1 = (LinearLayout) view.findViewById(R.id.ll_info_1);
			ll_info_2 = (LinearLayout) view.findViewById(R.id.ll_info_2);
			iv_middle_divider = (ImageView) view.findViewById(R.id.iv_middle_divider);
			tv_date_1 = (TextView) view.findViewById(R.id.tv_date_1);
			tv_relation_1 = (TextView) view.findViewById(R.id.tv_relation_1);
			tv_type = (TextView) view.findViewById(R.id.tv_type);
			tv_price = (TextView) view.findViewById(R.id.tv_price);

			tv_date_2 = (TextView) view.findViewById(R.id.tv_date_2);
			tv_relation_2 = (TextView) view.findViewById(R.id.tv_relation_2);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_remark = (TextView) view.findViewById(R.id.tv_remark);
		}
	}
}
