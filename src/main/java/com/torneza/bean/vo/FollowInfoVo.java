/*
 * Serializable follow-up record with audio url, duration, remark, tagId, time and ucId.
 */
package com.torneza.bean.vo;

import java.io.Serializable;

public class FollowInfoVo implements Serializable{

    private static final long serialVersionUID = 1L;

    public String audioUrl;
    public int duration;
    public String remark;
    public int tagId;
    public long time;
    public String ucId;

    /**
     * Mutable flag kept beside the record data; it is not transient, so it is serialized with it.
     */
    public boolean isPlay;

}
