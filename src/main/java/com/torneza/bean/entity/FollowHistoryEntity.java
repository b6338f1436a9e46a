package com.torneza.bean.entity;

import java.io.Serializable;

/**
 * 一条业主跟进历史：跟进人、日期、时间、标签、描述，以及录音地址和时长；isPlay 记录该条录音是否正在播放。
 */
public class FollowHistoryEntity implements Serializable, Cloneable {

    private String ownerId;
    private String phone;
    /** 月-日 */
    private String date;
    /** 时:分 */
    private String time;
    private String name;
    private String description;
    private String tag;
    private String recordUrl;
    /** 录音时长（秒），接口给的是文字 */
    private String recordTime;
    private boolean isPlay;

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * 浅拷贝一份（字段都是 String 和 boolean），与 PhoneEntity.newInstance 相同。
     */
    public FollowHistoryEntity newInstance() {
        FollowHistoryEntity f = null;
        try {
            f = (FollowHistoryEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return f;
    }
}
