/*
 * Page of DutyOrMaintainDiscListBean entries with remaining and total counts.
 */
package com.torneza.bean;

import java.util.List;

public class DutyOrMaintainDiscList {

    public List<DutyOrMaintainDiscListBean> list;
    
    public int more_cnt;
    
    public int total_cnt;
}
