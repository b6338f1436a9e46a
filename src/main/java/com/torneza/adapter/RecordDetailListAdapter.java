/*
 * Shows each call record with its date and time, an optional tag, a remark, and a voice-recording
 * control. The adapter passes itself to a VoicePlayHelper as its VoicePlayItf, and
 * getVoiceRecordInfo and setPlayState map a row position to its CallInfo. Play state is therefore
 * kept on the data item, not the view, so it follows the item across row recycling. stopVoice
 * stops playback and rebinds the visible rows.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.bean.CallInfo;
import com.torneza.bean.VoiceRecordInfo;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.VoicePlayHelper;

public class RecordDetailListAdapter extends BaseListAdapter<CallInfo> implements VoicePlayHelper.VoicePlayItf {

    private VoicePlayHelper mVoicePlayHelper;
    /**
     * Passed to Tools.getTagSimple to choose the tag wording, where most other adapters pass a
     * fixed 1 or 2.
     */
    private int type;

    public RecordDetailListAdapter(Context context, int type) {
        super(context);
        // The helper gets this adapter as its callback, so it must be built after the adapter
        // exists, which the constructor ensures.
        mVoicePlayHelper = new VoicePlayHelper(context, this);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.activity_record_info_item, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        CallInfo callInfo = getItem(position);
        lastPositionDividerFull(position, itemHolder.iv_divider, UIUtils.getDimens(R.dimen.margin));
        // 日期
        itemHolder.tv_date.setText(DateUtil.getDateString(callInfo.time, DateUtil.sdfMM_dd_HH_mm_1));
        // 标签
        if (callInfo.tag == 0) {// 没有标签
            itemHolder.tv_label.setVisibility(View.GONE);
        } else {
            itemHolder.tv_label.setVisibility(View.VISIBLE);
            itemHolder.tv_label.setText(Tools.getTagSimple(type, callInfo.tag));
        }
        // 备注
        if (callInfo.tag == 0 && Tools.isEmpty(callInfo.remark)) {// 既没有标签，也没有备注内容的情况下
            itemHolder.tv_remark.setText(R.string.no_follow_record);
        } else {
            itemHolder.tv_remark.setText(callInfo.remark);
        }
        // 录音
        mVoicePlayHelper.show(getVoiceRecordInfo(position), position, itemHolder.ll_voice, itemHolder.iv_function, itemHolder.pb_loading, itemHolder.tv_duration);
        return convertView;
    }

    /**
     * 停止所有音频播放
     */
    public void stopVoice() {
        mVoicePlayHelper.stop();
        // Rebinds the visible rows so their controls redraw after playback stops.
        notifyDataSetChanged();
    }

    @Override
    public VoiceRecordInfo getVoiceRecordInfo(int position) {
        CallInfo callInfo = getItem(position);
        // A new VoiceRecordInfo is built on each call from the item's duration, download URL and
        // play flag.
        return new VoiceRecordInfo(callInfo.duration, callInfo.download_url, callInfo.isPlay);
    }

    @Override
    public void setPlayState(int position, boolean state) {
        CallInfo callInfo = getItem(position);
        // Stored on the CallInfo, so the state is still there when the row is rebound.
        callInfo.isPlay = state;
    }

    private static class ItemHolder {
        public TextView tv_date;
        public TextView tv_label;
        public TextView tv_remark;
        public LinearLayout ll_voice;
        public ImageView iv_function;
        public ProgressBar pb_loading;
        public TextView tv_duration;
        public ImageView iv_divider;

        public ItemHolder(View v) {
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_label = (TextView) v.findViewById(R.id.tv_label);
            tv_remark = (TextView) v.findViewById(R.id.tv_remark);
            ll_voice = (LinearLayout) v.findViewById(R.id.ll_voice);
            iv_function = (ImageView) v.findViewById(R.id.iv_function);
            pb_loading = (ProgressBar) v.findViewById(R.id.pb_loading);
            tv_duration = (TextView) v.findViewById(R.id.tv_duration);
            iv_divider = (ImageView) v.findViewById(R.id.iv_divider);
        }
    }
}
