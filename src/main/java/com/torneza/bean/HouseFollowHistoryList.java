/*
 * Page of FollowInfo entries for house follow-up history.
 */
package com.torneza.bean;

public class HouseFollowHistoryList extends BaseList<FollowInfo> {
    
}
