/*
 * Shows the follow-up history of one record. Each FollowInfoVo row gets its date and time, whether
 * the logged-in user or a colleague wrote it, an optional tag, the remark and a voice-clip bar.
 * Playback runs in VoicePlayHelper, which reads clip data through getVoiceRecordInfo. It reports
 * play state back through setPlayState, which stores it in the item itself, so the state outlives
 * row recycling. stopVoice halts playback and redraws the rows.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.bean.VoiceRecordInfo;
import com.torneza.bean.vo.FollowInfoVo;
import com.torneza.bo.MyApplication;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.VoicePlayHelper;

public class NewFollowHistoryListAdapter extends BaseListAdapter<FollowInfoVo> implements VoicePlayHelper.VoicePlayItf {
    private VoicePlayHelper mVoicePlayHelper;
    /**
     * Forwarded to Tools.getTagSimple to choose which tag set translates tagId.
     */
    private int type;
    private String myselfId;

    public NewFollowHistoryListAdapter(Context context, int type) {
        super(context);
        mVoicePlayHelper=new VoicePlayHelper(context, this);
        this.type = type;
        // The login id is read once here; every row compares its ucId against this cached value.
        myselfId = MyApplication.getInstance().mSharedPreferencesFactory.getLoginResultInfo().id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_history_followup, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        FollowInfoVo data = getItem(position);

        // time is divided by 1000 before formatting in the MM_dd_HH_mm_1 pattern.
        holder.tv_date.setText(DateUtil.getDateString(data.time/1000, DateUtil.sdfMM_dd_HH_mm_1));

        // Rows whose trimmed ucId differs from the cached login id are labelled as written by a
        // workmate.
        if (Tools.trim(data.ucId).equals(myselfId)) {
            holder.tv_relation.setText(R.string.myself);
        } else {
            holder.tv_relation.setText(R.string.workmate);
        }

        // 判断房源/客源回访标签
        if (data.tagId == 0) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(Tools.getTagSimple(type, data.tagId));
        }

        // The no-connect text appears only when there is no tag and no remark as well. A tagged
        // entry with an empty remark shows an empty remark.
        if (data.tagId == 0 && Tools.isEmpty(data.remark)) {
            holder.tv_remark.setText(R.string.noconnect);
        } else {
            holder.tv_remark.setText(data.remark);
        }

        // 设置是否有录音,等属性
        mVoicePlayHelper.show(getVoiceRecordInfo(position), position, holder.ll_voice, holder.iv_function, holder.pb_loading, holder.tv_duration);


        // 点击录音条
        setOnClickInItemListener(position, data, holder.ll_voice);

        return convertView;
    }
    /**
     * Stops whatever playback VoicePlayHelper is running for this list and redraws its rows.
     */
    public void stopVoice(){
        mVoicePlayHelper.stop();
        notifyDataSetChanged();
    }
    @Override
    public VoiceRecordInfo getVoiceRecordInfo(int position) {
        FollowInfoVo vo=getItem(position);
        // A fresh VoiceRecordInfo is built on each call from the item's duration, audioUrl and
        // current isPlay.
        return new VoiceRecordInfo(vo.duration, vo.audioUrl,vo.isPlay);
    }

    @Override
    public void setPlayState(int position, boolean isPlay) {
        FollowInfoVo vo=getItem(position);
        // Writing into the list item means the next getVoiceRecordInfo or getView for this
        // position sees the new state.
        vo.isPlay=isPlay;
    }

    private static class ItemHolder {
        public TextView tv_date;
        public TextView tv_relation;
        public TextView tv_tag;
        public TextView tv_remark;
        public LinearLayout ll_voice;
        public ImageView iv_function;
        public ProgressBar pb_loading;
        public TextView tv_duration;

        public ItemHolder(View view) {
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_relation = (TextView) view.findViewById(R.id.tv_relation);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice);
            iv_function = (ImageView) view.findViewById(R.id.iv_function);
            pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);

        }
    }

}
