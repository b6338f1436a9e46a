/*
 * Binds each house in a residential block to a row showing building, unit, room, bedroom count,
 * area and owner name, a delegation-record link, a favourite star, a call icon and the newest
 * follow-up entry. Rows are recycled through a holder cached as the view's tag. Both the record
 * link and the call area route taps to the listener given at construction. The record link stays
 * bound even without a delegation, but is greyed and made unclickable then.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.bean.FollowInfo;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.ResblockHousesListBean;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class OwnerInfoListAdapter extends BaseListAdapter<ResblockHousesListBean> {

    public OwnerInfoListAdapter(Context context, OnItemClickListener<ResblockHousesListBean> listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResblockHousesListBean houseInfo = getItem(position);
        ItemHolder itemHolder;

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.listitem_owner, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        HouseInfo house = houseInfo.house_info;
        if (null != house) {
            // 设置业主信息
            itemHolder.tv_houseinfo.setText(Tools.getReleaseString(UIUtils.getString(R.string.owner_house_info), house.building_name, house.unit_name,
                    house.room_no, house.bedroom_cnt, house.area));
            itemHolder.tv_name.setText(house.owner_name);
        } else {
            // Cleared explicitly so a recycled row does not show the previous house.
            itemHolder.tv_houseinfo.setText("");
            itemHolder.tv_name.setText("");
        }
        // Bound before the clickable state below, so that state is the one the row ends with.
        setOnClickInItemListener(position, houseInfo, itemHolder.tv_record);
        // 电话委托
        if (houseInfo.has_se_delegation) {
            itemHolder.tv_record.setTextColor(UIUtils.getColor(R.color.text_main));
            itemHolder.tv_record.setClickable(true);
        } else {
            itemHolder.tv_record.setTextColor(UIUtils.getColor(R.color.divider));
            itemHolder.tv_record.setClickable(false);
        }
        // 收藏星标设置
        itemHolder.iv_favorite.setVisibility(houseInfo.is_favorite ? View.VISIBLE : View.GONE);

        // The call area is bound on every call, like the record link, so recycled rows report the
        // current item.
        setOnClickInItemListener(position, houseInfo, itemHolder.fl_call);

        // Default shares case 0, so any unknown status shows the gray icon.
        switch (houseInfo.call_status) {
            default:
            case 0://无电话记录
                itemHolder.iv_call.setImageResource(R.drawable.icon_call_gray);
                break;
            case 1://有电话记录
                itemHolder.iv_call.setImageResource(R.drawable.icon_call);
                break;
            case 2://有未读电话记录
                itemHolder.iv_call.setImageResource(R.drawable.icon_call_red);
                break;
        }

        // Missing house info or an empty phone list forces the gray icon whatever call_status
        // says.
        if (houseInfo.house_info == null || houseInfo.house_info.phone_info_list == null || houseInfo.house_info.phone_info_list.isEmpty()) {
            itemHolder.iv_call.setImageResource(R.drawable.icon_call_gray);
        }

        // Hidden first so that only a row with a usable first follow entry shows date and label;
        // tv_guide_remark is set on every path below.
        itemHolder.tv_guide_date.setVisibility(View.GONE);
        itemHolder.tv_guide_label.setVisibility(View.GONE);
        if (houseInfo.follow_info != null && houseInfo.follow_info.list != null && !houseInfo.follow_info.list.isEmpty()) {
            // Only the first entry of the follow list is shown.
            FollowInfo guide = houseInfo.follow_info.list.get(0);
            if (guide != null) {
                itemHolder.tv_guide_date.setVisibility(View.VISIBLE);
                itemHolder.tv_guide_label.setVisibility(View.VISIBLE);
                itemHolder.tv_guide_date.setText(DateUtil.getDateString(guide.time, DateUtil.sdfMM_dd) + "：");
                // Tag 0 with an empty remark shows the noconnect label and a blank remark.
                // Otherwise the tag wording and the trimmed remark are shown, even when the tag is
                // 0 and a remark exists.
                if (guide.tag == 0 && Tools.isEmpty(guide.remark)) {
                    itemHolder.tv_guide_label.setText(R.string.noconnect);
                    itemHolder.tv_guide_remark.setText("");
                } else {
                    itemHolder.tv_guide_label.setText(Tools.getTagSimple(1, guide.tag));
                    itemHolder.tv_guide_remark.setText(Tools.trim(guide.remark));
                }
            } else {
                itemHolder.tv_guide_remark.setText(R.string.no_remark);
            }
        } else {
            itemHolder.tv_guide_remark.setText(R.string.no_remark);
        }

        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public static class ItemHolder {
        TextView tv_houseinfo;
        TextView tv_name;
        TextView tv_record;

        TextView tv_guide_remark;// 最新备注内容
        TextView tv_guide_date;// 最新备注日期
        TextView tv_guide_label;// 最新备注标签

        ImageView iv_favorite;
        View fl_call;
        ImageView iv_call;

        public ItemHolder(View v) {
            tv_houseinfo = (TextView) v.findViewById(R.id.tv_houseinfo);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_record = (TextView) v.findViewById(R.id.tv_record);
            tv_guide_remark = (TextView) v.findViewById(R.id.tv_guide_remark);
            tv_guide_date = (TextView) v.findViewById(R.id.tv_guide_date);
            tv_guide_label = (TextView) v.findViewById(R.id.tv_guide_label);
            iv_favorite = (ImageView) v.findViewById(R.id.iv_favorite);
            iv_call = (ImageView) v.findViewById(R.id.iv_call);
            fl_call = v.findViewById(R.id.fl_call);
        }
    }
}
