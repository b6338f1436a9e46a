/*
 * Binds OfflineBehaviorInfoVo entries into a history list. Each row shows a relative day for the
 * entry's time, a fixed customer-concerned label and a formatted line of business circle, price,
 * room and area. Rows are reused through the holder kept in the view tag.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.vo.OfflineBehaviorInfoVo;
import com.torneza.bo.R;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class NewHistoryBehavoirListAdapter extends BaseListAdapter<OfflineBehaviorInfoVo> {

    public NewHistoryBehavoirListAdapter(Context context){
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_history_behavior, parent, false);
            holder =         new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        OfflineBehaviorInfoVo data = getItem(position);
        // time is divided by 1000 before TimeUtils.calcDay, and the result is trimmed for display.
        holder.tv_date.setText(Tools.trim(TimeUtils.calcDay(data.time/1000)));
        holder.tv_relation.setText(R.string.customer_concerned);
        // The arguments go in the order circle, price, room, area, which the format string's
        // placeholders must follow.
        holder.tv_state.setText(Tools.getReleaseString(UIUtils.getString(R.string.customer_history_behavior_houseinfo), data.bizCircleName, data.price, data.room, data.area));
        return convertView;
    }

    private static  class ItemHolder {
        public TextView tv_date;
        public TextView tv_relation;
        public TextView tv_state;

        public ItemHolder(View view) {
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            // tv_relation is looked up by id tv_time and tv_state by id tv_tag, so layout edits
            // must keep these ids rather than follow the field names.
            tv_relation = (TextView) view.findViewById(R.id.tv_time);
            tv_state = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

}
