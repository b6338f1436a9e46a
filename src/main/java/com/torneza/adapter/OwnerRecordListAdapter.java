/*
 * Shows call records for owners as a list grouped under sticky headers, one header per
 * RecordGroupInfo, with section indexing for fast scrolling. setGroupData turns the group sizes
 * into the first list position of each group, and getSectionForPosition, getPositionForSection,
 * getHeaderId and getHeaderView all rely on that array. The group counts must therefore add up to
 * the item count, and setGroupData must receive a non-empty list before any header or section
 * query. Rows show the house title, owner name, first phone number, the latest call's date, tag
 * and remark, and a favourite mark. The isDialing flag picks the header wording.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torneza.bean.OwnerRecordInfo;
import com.torneza.bean.RecordGroupInfo;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class OwnerRecordListAdapter extends BaseListAdapter<OwnerRecordInfo> implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Group order here must match the order of the items in the list.
     */
    private List<RecordGroupInfo> mGroupData;

    /**
     * Stays as it was when setGroupData gets null or an empty list.
     */
    private int[] mIndex;// sectionIndex：每组的第一条数据position

    /**
     * Selects the dialing header text when true and the call header text when false.
     */
    private boolean isDialing;

    /**
     * No item click listener is passed to the base adapter.
     */
    public OwnerRecordListAdapter(Context context, boolean isDialing) {
        super(context);
        this.isDialing = isDialing;
    }

    public void setGroupData(List<RecordGroupInfo> data) {
        mGroupData = data;
        // 初始化按group分组后，每个grop第一条数据位于list的position
        if (mGroupData != null && !mGroupData.isEmpty()) {
            mIndex = new int[mGroupData.size()];
            for (int i = 0; i < mIndex.length; i++) {
                if (i == 0) {
                    mIndex[i] = 0;
                } else {
                    // Running sum of earlier group sizes. For nums 3, 2 and 4 the array becomes 0,
                    // 3, 5.
                    mIndex[i] = mIndex[i - 1] + mGroupData.get(i - 1).num;
                }
            }
        }
    }

    @Override
    public RecordGroupInfo[] getSections() {
        // A new array is built on each call; the result is null when there is no group data.
        RecordGroupInfo[] sections = null;
        if (mGroupData != null) {
            sections = new RecordGroupInfo[mGroupData.size()];
            mGroupData.toArray(sections);
        }
        return sections;
    }

    @Override
    public long getHeaderId(int position) {
        // 是根据section index去的group info，所以headerId实际就是group info的section Index
        return getSectionForPosition(position);
    }

    /**
     * Out-of-range indexes are clamped to the first or last group. With index 0, 3, 5, section 7
     * returns 5 and section -1 returns 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex >= mIndex.length) {
            sectionIndex = mIndex.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mIndex[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // 就是一维数据的传统的查询算法
        for (int i = 0; i < mIndex.length; i++) {
            if (position < mIndex[i]) {
                return i - 1;
            }
        }
        return mIndex.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupItemHolder groupItemHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_dynamic_record_group_item, parent, false);
            groupItemHolder = new GroupItemHolder(convertView);
            convertView.setTag(groupItemHolder);
        } else {
            groupItemHolder = (GroupItemHolder) convertView.getTag();
        }

        // Looks up the group by the row's section index, then fills the header with that group's
        // date and count.
        RecordGroupInfo info = getSections()[getSectionForPosition(position)];
        int textId = isDialing ? R.string.record_dialing_group_prompt : R.string.record_call_group_prompt;
        groupItemHolder.tv_record_group.setText(Tools.getReleaseString(UIUtils.getString(textId), info.date, info.num));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildItemHolder childItemHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_dynamic_record_owner_item, parent, false);
            childItemHolder = new ChildItemHolder(convertView);
            convertView.setTag(childItemHolder);
        } else {
            childItemHolder = (ChildItemHolder) convertView.getTag();
        }

        OwnerRecordInfo ownerRecordInfo = getItem(position);
        // 房源信息
        if (ownerRecordInfo.house_info != null) {
            childItemHolder.tv_record_title.setText(Tools.getReleaseString(UIUtils.getString(R.string.record_owner_title_prompt),
                    Tools.trim(ownerRecordInfo.house_info.resblock_name), Tools.trim(ownerRecordInfo.house_info.building_name),
                    Tools.trim(ownerRecordInfo.house_info.unit_name), Tools.trim(ownerRecordInfo.house_info.room_no)));
            childItemHolder.tv_record_name.setText(Tools.trim(ownerRecordInfo.house_info.owner_name));
            // 联系电话（取第一条号码）
            if (ownerRecordInfo.house_info.phone_info_list != null && !ownerRecordInfo.house_info.phone_info_list.isEmpty()) {
                // Only the first number in the list is shown.
                childItemHolder.tv_record_phone.setText(Tools.trim(ownerRecordInfo.house_info.phone_info_list.get(0).phone));
            } else {
                childItemHolder.tv_record_phone.setText("");
            }
        } else {
            childItemHolder.tv_record_title.setText("");
            childItemHolder.tv_record_name.setText("");
            childItemHolder.tv_record_phone.setText("");
        }

        // 最新一条的备注信息，例如 08-20： 标签 备注
        if (ownerRecordInfo.call_info != null) {
            childItemHolder.tv_record_date.setText(DateUtil.getDateString(ownerRecordInfo.call_info.time, DateUtil.sdfMM_dd) + "：");
            // Tag 0 hides the label. Any other tag shows its wording.
            if (ownerRecordInfo.call_info.tag == 0) {// 没有标签
                childItemHolder.tv_record_label.setVisibility(View.GONE);
            } else {
                childItemHolder.tv_record_label.setVisibility(View.VISIBLE);
                childItemHolder.tv_record_label.setText(Tools.getTagSimple(1, ownerRecordInfo.call_info.tag));
            }
            // When a tag is present but the remark is empty, the comment is left blank rather than
            // showing no_follow_record.
            if (ownerRecordInfo.call_info.tag == 0 && Tools.isEmpty(ownerRecordInfo.call_info.remark)) {// 既没有标签，也没有备注内容的情况下
                childItemHolder.tv_record_comment.setText(R.string.no_follow_record);
            } else {
                childItemHolder.tv_record_comment.setText(Tools.trim(ownerRecordInfo.call_info.remark));
            }
        } else {
            childItemHolder.tv_record_date.setText("");
            childItemHolder.tv_record_label.setText("");
            childItemHolder.tv_record_comment.setText("");
        }

        // 收藏
        childItemHolder.iv_collection.setVisibility(ownerRecordInfo.is_favorite ? View.VISIBLE : View.GONE);
        // Passes the position, divider and margin dimension to the base helper so the last row's
        // divider can differ.
        lastPositionDividerFull(position, childItemHolder.iv_divider, UIUtils.getDimens(R.dimen.margin));

        return convertView;
    }

    private static class ChildItemHolder {
        public TextView tv_record_title;
        public ImageView iv_collection;
        public TextView tv_record_name;
        public TextView tv_record_phone;
        public TextView tv_record_date;
        public TextView tv_record_label;
        public TextView tv_record_comment;
        public ImageView iv_divider;

        public ChildItemHolder(View view) {
            tv_record_title = (TextView) view.findViewById(R.id.tv_record_title);
            iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
            tv_record_name = (TextView) view.findViewById(R.id.tv_record_name);
            tv_record_phone = (TextView) view.findViewById(R.id.tv_record_phone);
            tv_record_date = (TextView) view.findViewById(R.id.tv_record_date);
            tv_record_label = (TextView) view.findViewById(R.id.tv_record_label);
            tv_record_comment = (TextView) view.findViewById(R.id.tv_record_comment);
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
