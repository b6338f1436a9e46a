/*
 * Call record holding timing, a remark, a connected tag, callee and agent identity, an audio flag
 * and a download link; isPlay starts false.
 */
package com.torneza.bean;

/**
 * 通话记录信息  
 * 
 */
public class CallInfo {
    
    /** 唯一标识  */
    public String hlid;
    
    /** 通话时间 */
    public long time;
    
    /** 该通话的时长  以秒为单位  */
    public long duration;
    
    /** 通话备注*/
    public String remark;
    
    /** 0未接通 1接通 */
    public int tag;
    
    public int called_type;
    
    public String called_id;
    
    public String agent_id;
    
    public String agent_name;
    
    public boolean has_audio_file;
    
    public String download_url;
    
    public boolean isPlay = false;
}
