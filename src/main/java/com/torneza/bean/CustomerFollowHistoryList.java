/*
 * Page of FollowInfo entries for customer follow-up history, using BaseList's list and counts.
 */
package com.torneza.bean;

public class CustomerFollowHistoryList extends BaseList<FollowInfo> {
    
}
