/*
 * Generic serializable page holding a list of items plus two counts for paging.
 */
package com.torneza.bean;

import java.io.Serializable;
import java.util.List;

public class BaseList<B> implements Serializable {
        
    public List<B> list;
    
    /** 符合请求参数条件的数据总数量 */
    public int total_cnt;
    
    /** 请求返回的数据之外还有 more_cnt 条数据 */
    public int more_cnt;
}
