/*
 * Generic list payload with totals; unlike BaseList it is not Serializable.
 */
package com.torneza.bean;

import java.util.List;

public class BaseResultListInfo<D> {
    public List<D> list;
    
    /** 符合请求参数条件的数据总数量 */
    public int total_cnt;
    
    /** 请求返回的数据之外还有 more_cnt 条数据 */
    public int more_cnt;    
}
