/*
 * A serializable secret-remark payload with an object type, an object ID and the content. The only
 * constructor takes all three values, so no no-arg constructor is available to callers.
 */
package com.torneza.bean;

import java.io.Serializable;

public class SecretRemarkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 对象类型 1.楼盘 2.存量房 3.新房 4.客源 9 通用
     */
    public int object_type;
    /**
     * 对象id
     */
    public String object_id;
    /**
     * 备注的内容
     */
    public String content;

    public SecretRemarkInfo(int object_type, String object_id, String content) {
        super();
        this.object_type = object_type;
        this.object_id = object_id;
        this.content = content;
    }

}
