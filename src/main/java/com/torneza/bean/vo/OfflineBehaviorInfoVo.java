/*
 * Serializable behavior record with area, price, room, a bizCircleName and a long time.
 */
package com.torneza.bean.vo;

import java.io.Serializable;

public class OfflineBehaviorInfoVo implements Serializable{

    private static final long serialVersionUID = 1L;

    public int area;
    public String bizCircleName;
    public int price;
    public int room;
    public long time;
}
