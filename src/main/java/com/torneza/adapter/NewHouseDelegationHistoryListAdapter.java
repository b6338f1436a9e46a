/*
 * Renders the delegation history of a house. Each SeDelegationInfo row has an initial block and a
 * latest block. The initial block shows date, sell or rent type, price with unit and who entered
 * it. The latest block shows date, who, state and remark. A block is hidden when its info object
 * is null, and the divider between them stays visible only when both are present. Every bind reads
 * the login id again to label each block as written by myself or a workmate.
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

public class NewHouseDelegationHistoryListAdapter extends BaseListAdapter<SeDelegationInfo> {

    public NewHouseDelegationHistoryListAdapter(Context context) {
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

        SeDelegationInfo data = getItem(position);
        // Reset to visible on every bind because a recycled row may have hidden it; either missing
        // block hides it again below.
        holder.iv_middle_divider.setVisibility(View.VISIBLE);

        // Read from shared preferences on each bind. The equals checks below call it on this id,
        // so a null agent_id counts as a workmate.
        String myselfId = MyApplication.getInstance().mSharedPreferencesFactory.getLoginResultInfo().id;
        if (data.init_info != null) {
            holder.ll_info_1.setVisibility(View.VISIBLE);
            // init_info.time is passed to DateUtil without dividing by 1000, and formatted as
            // year-month-day.
            holder.tv_date_1.setText(DateUtil.getDateString(
                    data.init_info.time, DateUtil.sdfyyyy_MM_dd));
            String type = "";
            String unit = "";
            // Type 1 gives the sell label with the ten-thousand unit, and type 2 gives the rent
            // label with its price unit. Any other value leaves both empty, so only the trimmed
            // price is shown.
            if (data.init_info.type == 1) {//type 1:出售 2:出租
                type = UIUtils.getString(R.string.sell);
                unit = UIUtils.getString(R.string.ten_thousand);
            } else if (data.init_info.type == 2) {
                type = UIUtils.getString(R.string.rent);
                unit = UIUtils.getString(R.string.unit_price);
            }

            holder.tv_type.setText(type);
            holder.tv_price.setText(Tools.trim(data.init_info.price) + unit);

            if (myselfId.equals(data.init_info.agent_id)) {
                holder.tv_relation_1.setText(R.string.myself);
            } else {
                holder.tv_relation_1.setText(R.string.workmate);
            }

        } else {
            // With no initial info there is nothing above the divider, so it is hidden too.
            holder.ll_info_1.setVisibility(View.GONE);
            holder.iv_middle_divider.setVisibility(View.GONE);
        }

        if (data.latest_info != null) {
            holder.ll_info_2.setVisibility(View.VISIBLE);
            holder.tv_date_2.setText(DateUtil.getDateString(
                    data.latest_info.time, DateUtil.sdfyyyy_MM_dd));

            if (myselfId.equals(data.latest_info.agent_id)) {
                holder.tv_relation_2.setText(R.string.myself);
            } else {
                holder.tv_relation_2.setText(R.string.workmate);
            }

            String state = "";
            // State 1 shows invalid, 2 rented and 3 sold; any other value leaves the state text
            // empty.
            if (data.latest_info.state == 1) {
                state = UIUtils.getString(R.string.invalid);
            } else if (data.latest_info.state == 2) {
                state = UIUtils.getString(R.string.rented);
            } else if (data.latest_info.state == 3) {
                state = UIUtils.getString(R.string.selled);
            }
            holder.tv_state.setText(state);
            holder.tv_remark.setText(Tools.trim(data.latest_info.remark));
        } else {
            // Hiding the divider here as well means it only stays visible when both blocks exist.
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
