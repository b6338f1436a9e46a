/*
 * One page of favorite entries, with a total count and a remaining count.
 */
package com.torneza.bean;

import java.util.List;

public class OwnerFavoriteList {
    public List<OwnerFavoriteListBean> list;
    public int total_cnt;   //总条数
    public int more_cnt;    // 剩余条数
}
