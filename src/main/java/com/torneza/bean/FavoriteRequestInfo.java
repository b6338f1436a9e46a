/*
 * Serializable favorite request naming an object type code and an object id; one constructor sets
 * both, while the no-argument one leaves the type 0 and the id null.
 */
package com.torneza.bean;

import java.io.Serializable;

public class FavoriteRequestInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 
     * <pre>
     * 收藏房源 2
     * 收藏客户 10
     * </pre>
     */
    public int object_type;
    
    public String object_id;
    
    public FavoriteRequestInfo(int object_type, String object_id) {
        this.object_type = object_type;
        this.object_id = object_id;
    }

    public FavoriteRequestInfo() {
        super();
    }
}
