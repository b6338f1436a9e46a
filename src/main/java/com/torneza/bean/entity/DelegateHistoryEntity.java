package com.torneza.bean.entity;

import java.io.Serializable;

/**
 * 一条委托历史：委托编号、类型、时间、价格、状态，都按接口原样存为文字。
 */
public class DelegateHistoryEntity implements Serializable, Cloneable {

    private String code;
    private String type;
    private String time;
    private String price;
    private String status;

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 浅拷贝一份（字段都是 String），与 PhoneEntity.newInstance 相同。
     */
    public DelegateHistoryEntity newInstance() {
        DelegateHistoryEntity d = null;
        try {
            d = (DelegateHistoryEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return d;
    }
}
