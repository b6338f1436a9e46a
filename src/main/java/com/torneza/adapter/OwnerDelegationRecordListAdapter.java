/*
 * Feeds a sticky-header list of owner delegation records grouped by date. setGroupData turns each
 * group's record count into the flat position where that group starts, stored in mIndex.
 * getSectionForPosition maps a flat position back to its group, and getHeaderId and getHeaderView
 * use it, so consecutive rows of one group share a header. getView fills each record row. The
 * adapter's item list must be ordered by group with the counts matching, and header or section
 * lookups read mIndex, which setGroupData only assigns for non-empty data.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torneza.bean.OwnerDelegationRecordInfo;
import com.torneza.bean.RecordGroupInfo;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class OwnerDelegationRecordListAdapter extends BaseListAdapter<OwnerDelegationRecordInfo> implements StickyListHeadersAdapter, SectionIndexer {
    private List<RecordGroupInfo> mGroupData;
    /**
     * mIndex[i] holds the flat position of the first record in group i, so it ascends when counts
     * are non-negative.
     */
    private int[] mIndex;

    public OwnerDelegationRecordListAdapter(Context context) {
        super(context);
    }

    /**
     * set grouped list data
     */
    public void setGroupData(List<RecordGroupInfo> data) {
        mGroupData = data;
        // Null or empty data leaves mIndex as it was; only mGroupData is replaced.
        if (mGroupData != null && !mGroupData.isEmpty()) {
            mIndex = new int[mGroupData.size()];
            for (int i = 0; i < mIndex.length; i++) {
                if (i == 0) {
                    mIndex[i] = 0;
                } else {
                    // Each start is the previous start plus the previous group's num. For example,
                    // counts 3, 2, 4 give mIndex 0, 3, 5.
                    mIndex[i] = mIndex[i - 1] + mGroupData.get(i - 1).num;
                }
            }
        }
    }

    // SectionIndexer methods
    @Override
    public RecordGroupInfo[] getSections() {
        // Returns null when no group data was set; otherwise a new array is filled on every call.
        RecordGroupInfo[] sections = null;
        if (mGroupData != null) {
            sections = new RecordGroupInfo[mGroupData.size()];
            mGroupData.toArray(sections);
        }
        return sections;
    }

    @Override
    public long getHeaderId(int position) {
        // The section index serves as the header id, so every row of one group reports the same id
        // and shares one header.
        return getSectionForPosition(position);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes are clamped. With three sections, 9 becomes 2 and -1 becomes 0.
        if (sectionIndex >= mIndex.length) {
            sectionIndex = mIndex.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mIndex[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        int i;
        // Returns one less than the first group whose start lies past position. With mIndex 0, 3,
        // 5, position 4 first fails at i = 2 and gives 1. Position 7 fails nowhere, so it falls
        // through to the last group, 2.
        for (i = 0; i < mIndex.length; i++) {
            if (position < mIndex[i]) {
                return i - 1;
            }
        }
        return mIndex.length - 1;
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
        // The header reads the group for this row's position, so header text always matches the id
        // from getHeaderId.
        RecordGroupInfo groupInfo = getSections()[getSectionForPosition(position)];
        // The group date is trimmed and converted from the yyyy_MM_dd_ch pattern to MM_dd_1. The
        // record count and its unit follow after two spaces.
        holder.tv_record_group.setText(DateUtil.getDateString(Tools.trim(groupInfo.date), DateUtil.sdfyyyy_MM_dd_ch, DateUtil.sdfMM_dd_1) + "  " + groupInfo.num + UIUtils.getString(R.string.unit_num));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildItemHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_dynamic_record_delegation_item, parent, false);
            holder = new ChildItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildItemHolder) convertView.getTag();
        }

        OwnerDelegationRecordInfo record = getItem(position);

        if (record.house_info != null) {
            // The title joins the trimmed block, building, unit and room into the
            // record_owner_title_prompt format.
            holder.tv_record_title.setText(Tools.getReleaseString(
                    UIUtils.getString(R.string.record_owner_title_prompt),
                    Tools.trim(record.house_info.resblock_name),
                    Tools.trim(record.house_info.building_name),
                    Tools.trim(record.house_info.unit_name),
                    Tools.trim(record.house_info.room_no)));

            holder.tv_record_name.setText(Tools.trim(record.house_info.owner_name));

            // Only the first phone of the owner is shown; a null or empty phone list clears the
            // field.
            if (record.house_info.phone_info_list != null && !record.house_info.phone_info_list.isEmpty()) {
                holder.tv_record_phone.setText(Tools.trim(record.house_info.phone_info_list.get(0).phone));
            } else {
                holder.tv_record_phone.setText("");
            }
        } else {
            holder.tv_record_title.setText("");
            holder.tv_record_name.setText("");
            holder.tv_record_phone.setText("");
        }

        if (record.delegation_info != null) {
            // delegation_info.time is formatted without scaling and followed by a full-width colon
            // before the fixed delegation label.
            holder.tv_record_date.setText(DateUtil.getDateString(record.delegation_info.time, DateUtil.sdfMM_dd) + "：");
            holder.tv_record_label.setText(R.string.delegation_to_owner);
        } else {
            holder.tv_record_date.setText("");
            holder.tv_record_label.setText("");
        }

        holder.iv_collection.setVisibility(record.is_favorite ? View.VISIBLE : View.GONE);

        lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin));
        return convertView;
    }

    private static class ChildItemHolder {
        public TextView tv_record_title;
        public ImageView iv_collection;
        public TextView tv_record_name;
        public TextView tv_record_phone;
        public TextView tv_record_date;
        public TextView tv_record_label;
        public ImageView iv_divider;

        public ChildItemHolder(View view) {
            tv_record_title = (TextView) view.findViewById(R.id.tv_record_title);
            iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
            tv_record_name = (TextView) view.findViewById(R.id.tv_record_name);
            tv_record_phone = (TextView) view.findViewById(R.id.tv_record_phone);
            tv_record_date = (TextView) view.findViewById(R.id.tv_record_date);
            tv_record_label = (TextView) view.findViewById(R.id.tv_record_label);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);

        }
    }

    private static class GroupItemHolder {
        public TextView tv_record_group;

        public GroupItemHolder(View view) {
            tv_record_group = (TextView) view.findViewById(R.id.tv_record_group);
        }
    }

}
