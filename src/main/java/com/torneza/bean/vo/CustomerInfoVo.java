/*
 * Serializable customer record with contact fields, a phone sign, a favorite flag, counts, a
 * demand summary and embedded behavior and follow lists.
 */
package com.torneza.bean.vo;

import java.io.Serializable;
import java.util.List;

public class CustomerInfoVo implements Serializable{


    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String phone;
    public String phoneSign;
    public int callStatus;
    public boolean isFavorite;
    /**
     * These counts are separate ints, not derived from the sizes of the embedded lists.
     */
    public int followCount;
    public int behaviorCount;
    public CustomerDemandInfoVo demandInfo;
    public List<OfflineBehaviorInfoVo> offlineInfoList;
    public List<FollowInfoVo> followInfoList;

}
