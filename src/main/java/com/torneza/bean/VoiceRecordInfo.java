/*
 * A voice recording entry whose duration, download link and playing flag are all passed to the
 * constructor and stay public.
 */
package com.torneza.bean;

public class VoiceRecordInfo {

    public long duration;       //录音时长
    public String download_url; //录音链接
    public boolean isPlay;      //是否在播放中，默认false

    public VoiceRecordInfo(long duration, String download_url, boolean isPlay) {
        this.duration = duration;
        this.download_url = download_url;
        this.isPlay = isPlay;
    }
}
