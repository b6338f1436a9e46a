/*
 * Serializable follow-up entry with agent, time, remark, follow type and call details such as tag,
 * audio link, hlid and duration; isPlay starts false. Its time and duration are ints, unlike the
 * long fields in CallInfo.
 */
package com.torneza.bean;

import java.io.Serializable;

public class FollowInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String object_id;
    
    public String agent_id;
    
    public String agent_name;
    
    public int time;
    
    /** 跟进记录内容 */
    public String remark;
    
    /** 0 发生了某个行为 1备注  2电话 3面谈     */
    public int follow_type;
    
    /** 0未接通 1接通 */
    public int tag;
    
    /** 是否有录音文件 */
    public boolean has_audio_file;
    
    /** 录音文件下载地址 */
    public String download_url;
    
    public String hlid;
    
    public int duration;
    
    public boolean isPlay = false;
}
