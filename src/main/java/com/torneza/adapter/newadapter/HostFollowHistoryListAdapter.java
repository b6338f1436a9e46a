/*
 * Backs a ListView of follow-history entries and reuses each row through an ItemViewHolder stored
 * as the row view's tag. Binding a row fills four text views. It shows or hides the voice area
 * depending on whether the entry has a record time, then gives the row's voice views to one
 * VoicePlayHelper shared by all rows. The adapter is that helper's VoicePlayItf: it reports each
 * position's recording and keeps the play flag on the entity. That flag is the playback state that
 * outlasts row reuse. stopVoice stops the helper and redraws the list.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.bean.VoiceRecordInfo;
import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bo.R;
import com.torneza.util.VoicePlayHelper;

/**
 * 跟进历史列表
 */
public class HostFollowHistoryListAdapter extends BaseListAdapter<FollowHistoryEntity> implements VoicePlayHelper.VoicePlayItf {

    /**
     * Created once per adapter with this adapter as its callback, so every row shares one player.
     */
    private final VoicePlayHelper voicePlayHelper;

    public HostFollowHistoryListAdapter(Context context) {
        super(context);
        voicePlayHelper = new VoicePlayHelper(context, this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row inflates the layout and builds its holder once. A reused row gets its holder
        // back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listitem_history_followup, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        FollowHistoryEntity followHistoryEntity = getItem(position);
        holder.dateTv.setText(followHistoryEntity.getDate());
        // relationTv is filled with the entry's time, not with any relation field.
        holder.relationTv.setText(followHistoryEntity.getTime());
        holder.tagTv.setText(followHistoryEntity.getTag());
        holder.remarkTv.setText(followHistoryEntity.getDescription());
        // A record time that is null or the literal text "null" counts as no recording.
        // getVoiceRecordInfo uses the same test, so change both together.
        if (followHistoryEntity.getRecordTime() != null && !followHistoryEntity.getRecordTime().equals("null")) {
            holder.voiceLl.setVisibility(View.VISIBLE);
            holder.durationTv.setText(followHistoryEntity.getRecordTime());
        } else {
            holder.voiceLl.setVisibility(View.GONE);
        }
        // Runs for hidden voice areas too. Those rows pass a recording with duration 0.
        voicePlayHelper.show(getVoiceRecordInfo(position), position, holder.voiceLl,holder.voiceIv, holder.voicePb,holder.durationTv);
        return convertView;
    }

    @Override
    public VoiceRecordInfo getVoiceRecordInfo(int position) {
        FollowHistoryEntity followHistoryEntity = getItem(position);
        // Any other record time must parse as a long, for example "45" gives 45. A non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        String recordTime = followHistoryEntity.getRecordTime();
        // entries without a recording have no duration
        long duration = recordTime != null && !recordTime.equals("null") ? Long.parseLong(recordTime) : 0;
        return new VoiceRecordInfo(duration, followHistoryEntity.getRecordUrl(), followHistoryEntity.isPlay());
    }

    @Override
    public void setPlayState(int position, boolean isPlay) {
        getItem(position).setIsPlay(isPlay);
    }

    /**
     * Stops playback first. notifyDataSetChanged then rebinds each visible row, which calls show
     * again with the entities' current play flags.
     */
    public void stopVoice(){
        voicePlayHelper.stop();
        notifyDataSetChanged();
    }

    protected static final class ItemViewHolder {
        
        @Bind(R.id.tv_date)
        @NonNull
        protected TextView dateTv;

        @Bind(R.id.tv_relation)
        @NonNull
        protected TextView relationTv;

        @Bind(R.id.tv_tag)
        @NonNull
        protected TextView tagTv;

        @Bind(R.id.tv_remark)
        @NonNull
        protected TextView remarkTv;

        @Bind(R.id.ll_voice)
        @NonNull
        protected LinearLayout voiceLl;

        @Bind(R.id.iv_function)
        @NonNull
        protected ImageView voiceIv;

        @Bind(R.id.pb_loading)
        @NonNull
        protected ProgressBar voicePb;

        @Bind(R.id.tv_duration)
        @NonNull
        protected TextView durationTv;

        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
