/*
 * A serializable remark request carrying a tag, the target object's type and ID, an hlid value and
 * the remark text, all as public fields.
 */
package com.torneza.bean;

import java.io.Serializable;

public class RemarkRequestInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public int tag;
    /**
     * 房源类型 2.房源 3.客源
     */
    public int object_type;
    /**
     * 房源id 或者 客户id
     */
    public String object_id;
    public String hlid;
    /**
     * 备注内容
     */
    public String content;

}
