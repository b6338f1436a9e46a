/*
 * Renders follow-up history rows. Each FollowInfo becomes a row with its date, whether the
 * logged-in agent or a colleague did the follow-up, an optional tag, a remark and a voice clip.
 * Voice playback is delegated to a VoicePlayHelper created with this adapter as its callback. The
 * helper reads each clip's duration, download URL and play flag through getVoiceRecordInfo, and
 * the flag is written back through setPlayState, so play state is kept on the FollowInfo items
 * themselves. stopVoice stops playback and redraws the list.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.bean.FollowInfo;
import com.torneza.bean.VoiceRecordInfo;
import com.torneza.bo.MyApplication;
import com.torneza.bo.R;
import com.torneza.util.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.VoicePlayHelper;

/**
 * 历史跟进适配器
 */
public class FollowHistoryListAdapter extends BaseListAdapter<FollowInfo> implements VoicePlayHelper.VoicePlayItf {
	private VoicePlayHelper mVoicePlayHelper;
	/**
	 * Passed unchanged to Tools.getTagSimple together with each item's tag to pick the tag label
	 * text.
	 */
	private int type;

	public FollowHistoryListAdapter(Context context, int type) {
		super(context);
		mVoicePlayHelper = new VoicePlayHelper(context, this);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A recycled row already carries its ItemHolder in its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_history_followup, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		FollowInfo followUpInfo = getItem(position);

		holder.tv_date.setText(DateUtil.getDateString(followUpInfo.time, DateUtil.sdfMM_dd_HH_mm_1));
		// The logged-in user's id, compared against the trimmed agent_id to label the row as the
		// user's own follow-up or a colleague's.
		String id = MyApplication.getInstance().mSharedPreferencesFactory.getLoginResultInfo().id;
		// 判断跟进人是否为自己
		if (Tools.trim(followUpInfo.agent_id).equals(id)) {
			holder.tv_relation.setText(R.string.myself);
		} else {
			holder.tv_relation.setText(R.string.workmate);
		}

		// tag为0时不显示
		if (followUpInfo.tag == 0) {
			holder.tv_tag.setVisibility(View.GONE);
		} else {
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_tag.setText(Tools.getTagSimple(type, followUpInfo.tag));
		}

		// With no tag and an empty remark, the row shows the no-connection text instead of a blank
		// remark; a tagged row shows its remark even when empty.
		if (followUpInfo.tag == 0 && Tools.isEmpty(followUpInfo.remark)) {
			holder.tv_remark.setText(R.string.noconnect);
		} else {
			holder.tv_remark.setText(followUpInfo.remark);
		}

		// Each bind passes a new VoiceRecordInfo built from the item, including its isPlay flag,
		// along with this row's voice widgets and position.
		mVoicePlayHelper.show(getVoiceRecordInfo(position), position, holder.ll_voice, holder.iv_function,
				holder.pb_loading, holder.tv_duration);

		setOnClickInItemListener(position, followUpInfo, holder.ll_voice);
		return convertView;
	}

	/**
	 * 停止语音播放
	 */
	public void stopVoice() {
		mVoicePlayHelper.stop();
		// Redraws so that visible rows rebind their voice widgets after playback stops.
		notifyDataSetChanged();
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

	@Override
	public VoiceRecordInfo getVoiceRecordInfo(int position) {
		FollowInfo item = getItem(position);
		// Built fresh on every call from the item's current duration, download URL and isPlay
		// values.
		return new VoiceRecordInfo(item.duration, item.download_url, item.isPlay);
	}

	@Override
	public void setPlayState(int position, boolean isPlay) {
		FollowInfo item = getItem(position);
		// Stored on the item rather than the row, so the flag survives view recycling and is seen
		// by the next getVoiceRecordInfo call.
		item.isPlay = isPlay;
	}
}
