/*
 * Binds each CustomerInfoVo to a recycled list row showing the name, a demand summary, one
 * latest-activity line, a favorite marker and a call icon. getView takes the first offline
 * behavior entry and the first follow entry. It hands whichever one wins to initBehaviorInfo or
 * initFollowInfo, which write the latest line. ItemHolder caches the row's child views in the
 * convertView tag, so recycled rows skip the lookups. Every field is written again on each bind,
 * because a recycled row still shows the previous item's values.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.bean.vo.CustomerDemandInfoVo;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.FollowInfoVo;
import com.torneza.bean.vo.OfflineBehaviorInfoVo;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.DateUtil;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.view.ColorTagTextView;

public class NewCustomerRespoolListAdapter extends BaseListAdapter<CustomerInfoVo> {

    public NewCustomerRespoolListAdapter(Context context, OnItemClickListener<CustomerInfoVo> onItemClickListener) {
        super(context, onItemClickListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        CustomerInfoVo data = getItem(position);

        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered, and its holder is
            // stored as the tag that the else branch reads back.
            convertView = mInflater.inflate(R.layout.listitem_consumer_resourcepool, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.tv_name.setText(data.name);
        initCustomerDemand(data.demandInfo, holder);
        // initBehaviorInfo adds a tag view to lyt_tabs, so a recycled row would pile up tags
        // without this clear.
        holder.lyt_tabs.removeAllViews();

        OfflineBehaviorInfoVo behaviorInfo = null;
        FollowInfoVo followInfo =null;
        // Only the first element of each list is used; a null list and an empty list are treated
        // alike.
        if (data.offlineInfoList != null && !data.offlineInfoList.isEmpty()) {
            behaviorInfo = data.offlineInfoList.get(0);
        }

        if (data.followInfoList != null && !data.followInfoList.isEmpty()) {
            followInfo = data.followInfoList.get(0);
        }

        // Offline behavior wins when both kinds of entry exist. With neither, the fixed
        // no-follow-record text is shown.
        if (behaviorInfo!=null) {
            initBehaviorInfo(behaviorInfo,holder);
        } else if (followInfo!=null) {
            initFollowInfo(followInfo,holder);
        } else {
            holder.tv_latest_info.setText(R.string.no_follow_record);
        }


        holder.iv_favorite.setVisibility(data.isFavorite ? View.VISIBLE : View.GONE);

        setOnClickInItemListener(position, data, holder.fl_call);
        // A callStatus of 1 gives the normal icon and 2 the red one; any other value, 0 included,
        // gives the gray icon.
        switch (data.callStatus) {
            case 1:

                holder.iv_call.setImageResource(R.drawable.icon_call);
                break;
            case 2:

                holder.iv_call.setImageResource(R.drawable.icon_call_red);
                break;
            default:

                holder.iv_call.setImageResource(R.drawable.icon_call_gray);
                break;
        }

        // Runs after the switch so that an empty phone forces the gray icon whatever callStatus
        // says.
        if (Tools.isEmpty(data.phone)) {
            holder.iv_call.setImageResource(R.drawable.icon_call_gray);
        }

        return convertView;
    }

    /**
     * A null demand clears the text, so a recycled row keeps no stale summary. Otherwise the
     * format string is filled with the price, room and area ranges and the trimmed district name.
     */
    private void initCustomerDemand(CustomerDemandInfoVo data, ItemHolder holder) {
        // 需求
        if (data!=null) {
            holder.tv_houseinfo.setText(Tools.getReleaseString(UIUtils.getString(R.string.customer_respool_houseinfo),
                    data.minPrice, data.maxPrice, data.minRoom, data.maxRoom, data.minArea, data.maxArea, Tools.trim(data.districtName)));
        } else {
            holder.tv_houseinfo.setText("");
        }
    }

    private void initBehaviorInfo(OfflineBehaviorInfoVo behaviorInfo, ItemHolder holder) {
        // 离线数据最新提醒
        int days = DateUtil.getDayCount(behaviorInfo.time/1000);

        // Counts 0 through 29 add a single recent-active tag. For example, 29 shows the tag, while
        // 30 or a negative count hides the whole tag strip.
        if (days>=0 && days<30) {
            ColorTagTextView tv = new ColorTagTextView(context);
            tv.setText(R.string.recent_active);
            tv.setTextAppearance(context, R.style.tv_green_dark_smaller);
            holder.lyt_tabs.addView(tv);
            holder.lyt_tabs.setVisibility(View.VISIBLE);
        } else {
            holder.lyt_tabs.setVisibility(View.GONE);
        }
        holder.tv_latest_info.setText(Tools.getReleaseString(UIUtils.getString(R.string.customer_behavior_info_prompt),
                TimeUtils.calcDay(behaviorInfo.time/1000), behaviorInfo.bizCircleName, behaviorInfo.price,
                behaviorInfo.area, behaviorInfo.room));
    }

    /**
     * Builds the text as the date in MM_dd form, a full-width colon, the tag, four spaces and the
     * trimmed remark, then colors the tag span dark green.
     */
    private void initFollowInfo(FollowInfoVo followInfo, ItemHolder holder) {
        String tag = Tools.getTagSimple(2, followInfo.tagId);
        StringBuffer sb = new StringBuffer();
        sb.append(DateUtil.getDateString(followInfo.time/1000, DateUtil.sdfMM_dd) + "：");

        // When there is no tag (tagId 0) and no remark, the tag text is replaced by the no-connect
        // string, so the row still says something after the date.
        if (followInfo.tagId == 0 && Tools.isEmpty(followInfo.remark)) {
            tag = UIUtils.getString(R.string.noconnect);
        }

        sb.append(tag);
        sb.append("    " + Tools.trim(followInfo.remark));
        String result = sb.toString();
        // The colored span starts at the first indexOf(tag) in the joined text and runs for
        // tag.length() characters.
        holder.tv_latest_info.setText(Tools.getReleaseColorString(result, UIUtils.getColor(R.color.dark_green), result.indexOf(tag), result.indexOf(tag)+tag.length()));
    }

    public static class ItemHolder {
        public TextView tv_houseinfo;
        public TextView tv_name;
        public TextView tv_latest_info;
        public LinearLayout lyt_tabs;
        public ImageView iv_favorite;
        View fl_call;
        public ImageView iv_call;

        public ItemHolder(View view) {

            tv_houseinfo = (TextView) view.findViewById(R.id.tv_houseinfo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_latest_info = (TextView) view.findViewById(R.id.tv_latest_info);
            lyt_tabs = (LinearLayout) view.findViewById(R.id.lyt_tabs);
            iv_favorite = (ImageView) view.findViewById(R.id.iv_favorite);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
            fl_call = view.findViewById(R.id.fl_call);
        }
    }
}
