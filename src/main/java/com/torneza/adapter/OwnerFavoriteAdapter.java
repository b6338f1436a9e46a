/*
 * Binds each favourite entry to a recycled list row, showing the house address and owner name, the
 * latest follow-up text, an optional viewing note with its time, and a call icon coloured by call
 * status. Views are looked up once per inflated row and cached in a holder stored as the row's
 * tag, so reused rows skip the lookups. Taps on the call area reach the listener given at
 * construction through the base adapter's click helper. Each field the method touches is set on
 * every path, so a recycled row never keeps values from its previous item.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.bean.HouseInfo;
import com.torneza.bean.OwnerFavoriteListBean;
import com.torneza.bean.SecretRemark;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class OwnerFavoriteAdapter extends BaseListAdapter<OwnerFavoriteListBean> {

    public OwnerFavoriteAdapter(Context context, OnItemClickListener<OwnerFavoriteListBean> itemClickCallback) {
        super(context, itemClickCallback);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (null == convertView) {
            // Inflating against the parent without attaching lets the XML layout params resolve,
            // while the list itself adds the row.
            convertView = mInflater.inflate(R.layout.listitem_collection2, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        OwnerFavoriteListBean favorite = getItem(position);
        // Rebound on every call, so a recycled row's call area reports its current position and
        // item rather than the old ones.
        setOnClickInItemListener(position, favorite, itemHolder.fl_call);

        //房源信息
        if (null != favorite.house_info) {
            HouseInfo houseInfo = favorite.house_info;
            itemHolder.tv_houseinfo.setText(Tools.getReleaseString(UIUtils.getString(R.string.owner_favorite_address), houseInfo.resblock_name, houseInfo.building_name,
                    houseInfo.unit_name, houseInfo.room_no));
            itemHolder.tv_name.setText(houseInfo.owner_name);
        } else {
            itemHolder.tv_houseinfo.setText(R.string.no_data);
            itemHolder.tv_name.setText(R.string.no_data);
        }
        //最新跟进信息
        if (null != favorite.follow_info && !Tools.isEmpty(favorite.follow_info.remark)) {
            // Reached only when the remark is non-empty. Tag 0 shows the trimmed remark; any other
            // tag shows only the tag wording, so a tagged record with an empty remark falls
            // through to no_follow_record instead.
            if (favorite.follow_info.tag == 0) {
                itemHolder.tv_latest_info.setText(Tools.trim(favorite.follow_info.remark));
            } else {
                itemHolder.tv_latest_info.setText(Tools.getTagSimple(1, favorite.follow_info.tag));
            }
        } else {
            itemHolder.tv_latest_info.setText(R.string.no_follow_record);
        }
        // 看房备注
        SecretRemark remark = favorite.secret_remark;
        if (remark != null && !Tools.isEmpty(remark.content)) {
            itemHolder.fl_info_note.setVisibility(View.VISIBLE);
            // The numeric time is turned into a string before formatting, then joined to the
            // content with a colon.
            itemHolder.tv_info_note.setText(TimeUtils.getStrTime4(String.valueOf(remark.time)) + ":" + remark.content);
        } else {
            itemHolder.fl_info_note.setVisibility(View.GONE);
        }

        // Listing default beside case 0 sends any unknown status to the gray icon.
        switch (favorite.call_status) {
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

        // Overrides the switch: with no house or no phone numbers the icon is gray, even for
        // status 1 or 2.
        if (favorite.house_info == null || favorite.house_info.phone_info_list == null || favorite.house_info.phone_info_list.isEmpty()) {
            itemHolder.iv_call.setImageResource(R.drawable.icon_call_gray);
        }

        return convertView;
    }

    private static class ItemHolder {
        public TextView tv_houseinfo;
        public TextView tv_name;
        public TextView tv_latest_info;
        public TextView tv_info_note;
        public FrameLayout fl_info_note;
        public FrameLayout fl_call;
        public ImageView iv_call;

        public ItemHolder(View view) {
            tv_houseinfo = (TextView) view.findViewById(R.id.tv_houseinfo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_latest_info = (TextView) view.findViewById(R.id.tv_latest_info);
            tv_info_note = (TextView) view.findViewById(R.id.tv_info_note);
            fl_info_note = (FrameLayout) view.findViewById(R.id.fl_info_note);
            fl_call = (FrameLayout) view.findViewById(R.id.fl_call);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
        }
    }
}
