/*
 * One page of ResblockHousesListBean entries, with total and remaining counts.
 */
package com.torneza.bean;

import java.util.List;

public class ResblockHousesList {
    public List<ResblockHousesListBean> list;
    public int total_cnt;   //总条数
    public int more_cnt;    // 剩余条数
}
