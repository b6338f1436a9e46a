/*
 * Page of behavior entries declaring its own list and counts instead of extending BaseList.
 */
package com.torneza.bean;

import java.util.List;

public class HistoryBehaviorList {
    
    public List<BehaviorInfo> list;
    
    public int more_cnt;
    
    public int total_cnt;

}
