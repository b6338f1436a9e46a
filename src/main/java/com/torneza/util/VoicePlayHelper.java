/*
 * Plays voice records for rows of a list, one row at a time, fetching each file through DiskCache
 * or Network and counting its remaining time down on screen. show binds a row and wires its play
 * button to a click listener. A click selects, toggles or switches the playing row, then either
 * plays a cached file or starts a download whose callback plays it only if the row is still
 * selected. mPosition and mDuration are shared by the listener, the countdown, the completion
 * listener and stop, and the owner receives row state through VoicePlayItf.
 */
package com.torneza.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.bean.VoiceRecordInfo;
import com.torneza.bo.R;
import com.torneza.voice.DiskCache;
import com.torneza.voice.Network;
import com.torneza.voice.VoicePlayer;

public class VoicePlayHelper {

    /**
     * Bridge to the list owner: getCount bounds mPosition before it is reported, and setPlayState
     * marks rows as playing or stopped.
     */
    private VoicePlayItf mVoicePlayItf;
    /**
     * Created without a Looper argument, so the helper must be built on a thread with a Looper,
     * normally the UI thread, because the countdown posted here edits views.
     */
    private Handler handler = new Handler();
    /**
     * The single countdown that may be pending; it is removed before a new one is posted and
     * whenever playback moves away.
     */
    private MyRunnable runnable;
    private VoicePlayer player;
    /**
     * Index of the selected row, or -1 when no row is selected.
     */
    private int mPosition = -1;
    private DiskCache mDiskCache;
    private Network mNetwork;
    /**
     * Seconds left on the selected row's countdown, reset to 0 by stop and when playback is
     * stopped by a click.
     */
    private long mDuration;

    public VoicePlayHelper(Context context, VoicePlayItf voicePlayItf) {
        this.mVoicePlayItf = voicePlayItf;
        mDiskCache = DiskCache.getInstance(context);
        mNetwork = Network.getInstance(context);
        player = new VoicePlayer();
    }

    /**
     * 显示语音时长和播放状态，并绑定播放按钮的点击事件
     *
     * @param item
     */
    public void show(VoiceRecordInfo item, int position, LinearLayout ll_voice, ImageView iv_function, ProgressBar pb_loading, TextView tv_duration) {
        // Rows without a download URL hide the whole voice area, although the button is still
        // wired below.
        if (Tools.isEmpty(item.download_url)) {
            ll_voice.setVisibility(View.GONE);
        } else {
            ll_voice.setVisibility(View.VISIBLE);
        }
        int[] times = getVoiceTimes(item.duration);
        // A playing row shows the live countdown value, so rebinding it shows the time left rather
        // than the full length.
        if (item.isPlay) {
            times = getVoiceTimes(mDuration);
            iv_function.setImageResource(R.drawable.icon_pause);
        } else {
            iv_function.setImageResource(R.drawable.icon_play);
        }
        // Minutes and seconds are joined without zero padding, so 125 seconds shows as 2:5.
        tv_duration.setText(times[0] + ":" + times[1]);

        // A new listener is created on every bind, capturing this call's views and item so that
        // later callbacks update those views.
        iv_function.setOnClickListener(new MyOnClickListener(position, item, iv_function, tv_duration, pb_loading));
    }

    /**
     * 停止播放, 倒计时、选中行和它的播放状态一并清除
     */
    public void stop() {
        player.stop();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // The bound check skips reporting a row index that the owner's count no longer covers.
        if (mPosition != -1 && mPosition < mVoicePlayItf.getCount()) {
            mVoicePlayItf.setPlayState(mPosition, false);
        }
        mPosition = -1;
        mDuration = 0;
    }

    /**
     * 分和秒区分
     *
     * @param duration
     * @return
     */
    private int[] getVoiceTimes(long duration) {
        // duration is in seconds, matching the one-second countdown step: 125 gives {2, 5}.
        return new int[]{(int) (duration / 60), (int) (duration % 60)};
    }


    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private VoiceRecordInfo item;
        private ImageView iv_function;
        private TextView tv_duration;
        private ProgressBar pb_loading;

        public MyOnClickListener(int position, VoiceRecordInfo item, ImageView iv_function, TextView tv_duration, ProgressBar pb_loading) {
            this.position = position;
            this.item = item;
            this.iv_function = iv_function;
            this.tv_duration = tv_duration;
            this.pb_loading = pb_loading;
        }


        @Override
        public void onClick(View v) {
            // Three cases: with no row selected this row becomes selected; the same row toggles
            // between play and stop; another row stops the old one, cancels its countdown and
            // selects this one.
            if (mPosition == -1) {
                mPosition = position;
                item.isPlay = true;
            } else {
                if (mPosition == position) {
                    item.isPlay = !item.isPlay;
                } else {
                    if (mPosition < mVoicePlayItf.getCount()) {
                        mVoicePlayItf.setPlayState(mPosition, false);
                        player.stop();
                    }
                    // the old row's countdown stops with it, also while this row still downloads
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    item.isPlay = true;
                    mPosition = position;
                }
            }

            // Reported before the cache lookup, so the owner sees the new state while a download
            // is still running.
            mVoicePlayItf.setPlayState(mPosition, item.isPlay);

            if (item.isPlay) {
                String filePath = mDiskCache.get(item.download_url);
                // On a cache miss the spinner replaces the button until the download callback
                // runs; on a hit playback starts at once.
                if (filePath == null) {
                    pb_loading.setVisibility(View.VISIBLE);
                    iv_function.setVisibility(View.GONE);
                    mNetwork.addNetwork(item.download_url, new MyDownloadCallBack(position, item, iv_function, tv_duration, pb_loading));
                } else {
                    play(filePath, item, iv_function, tv_duration, pb_loading);
                }
            } else {
                // Stopping clears the selection and resets this row's text to its full length.
                mPosition = -1;
                player.stop();
                iv_function.setImageResource(R.drawable.icon_play);
                mDuration = 0;
                int[] times = getVoiceTimes(item.duration);
                tv_duration.setText(times[0] + ":" + times[1]);
            }
        }
    }


    private void play(String filePath, VoiceRecordInfo item, ImageView iv_function, TextView tv_duration, ProgressBar pb_loading) {
        pb_loading.setVisibility(View.GONE);
        iv_function.setVisibility(View.VISIBLE);
        iv_function.setImageResource(R.drawable.icon_pause);

        // 倒计时
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // The constructor loads item.duration into mDuration, and post runs the first tick at
        // once, which already subtracts one: a 10-second record first shows 0:9.
        runnable = new MyRunnable(tv_duration, item.duration);
        handler.post(runnable);
        // 播放语音
        player.play(filePath, new MyOnCompletionListener(item,
                iv_function, tv_duration));
    }

    /**
     * Counts mDuration down once per second on the handler and writes each value to the given text
     * view.
     */
    private class MyRunnable implements Runnable {

        private TextView tv_duration;

        public MyRunnable(TextView tv_duration, long duration) {
            this.tv_duration = tv_duration;
            mDuration = duration;
        }

        @Override
        public void run() {
            // Decrements before showing; once the value reaches 0 the runnable stops re-posting
            // itself, and the text keeps its last value (0:1) until completion resets it.
            --mDuration;
            if (mDuration > 0) {
                int[] times = getVoiceTimes(mDuration);
                tv_duration.setText(times[0] + ":" + times[1]);
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
            }
        }
    }


    /**
     * 播放完毕
     */
    private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

        private VoiceRecordInfo item;
        private ImageView iv_function;
        private TextView tv_duration;

        public MyOnCompletionListener(VoiceRecordInfo item,
                                      ImageView iv_function, TextView tv_duration) {
            this.item = item;
            this.iv_function = iv_function;
            this.tv_duration = tv_duration;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // mPosition is reported before it is cleared, because setPlayState needs the index of
            // the row that just finished.
            item.isPlay = false;
            mVoicePlayItf.setPlayState(mPosition, item.isPlay);
            mPosition = -1;

            // The text goes back to the record's full length, the same way show draws a stopped
            // row.
            iv_function.setImageResource(R.drawable.icon_play);
            int[] times = getVoiceTimes(item.duration);
            tv_duration.setText(times[0] + ":" + times[1]);
        }

    }


    /**
     * 下载回调
     */
    private class MyDownloadCallBack implements Network.DownloadCallBack {
        private int position;
        private VoiceRecordInfo item;
        private ImageView iv_function;
        private TextView tv_duration;
        private ProgressBar pb_loading;

        public MyDownloadCallBack(int position, VoiceRecordInfo item, ImageView iv_function, TextView tv_duration, ProgressBar pb_loading) {
            this.position = position;
            this.item = item;
            this.iv_function = iv_function;
            this.tv_duration = tv_duration;
            this.pb_loading = pb_loading;
        }

        @Override
        public void onDownloadSuccess(String filePath, String fileId) {
            // Plays only while this row is still the selected one; otherwise its play button
            // comes back as after an error.
            if (mPosition == position) {
                play(filePath, item, iv_function, tv_duration, pb_loading);
            } else {
                onDownloadError(fileId);
            }
        }

        @Override
        public void onDownloadError(String fileId) {
            // The item flag is cleared even for a row that is no longer selected, so the next show
            // draws it as stopped.
            item.isPlay = false;
            // Same order as on completion: report the failed row, then clear the selection and
            // restore the play button. A row no longer selected leaves the selection alone.
            if (mPosition == position) {
                mVoicePlayItf.setPlayState(mPosition, item.isPlay);
                mPosition = -1;
            }
            // Spinner and button are reset whatever the selection, since this row's views have
            // been showing the spinner during the download.
            pb_loading.setVisibility(View.GONE);
            iv_function.setVisibility(View.VISIBLE);
            iv_function.setImageResource(R.drawable.icon_play);
        }
    }

    /**
     * Implemented by the list owner; positions are the same indexes that are passed to show.
     */
    public interface VoicePlayItf {
        VoiceRecordInfo getVoiceRecordInfo(int position);

        int getCount();

        void setPlayState(int position, boolean playState);
    }
}
