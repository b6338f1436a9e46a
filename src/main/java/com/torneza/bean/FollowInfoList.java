/*
 * Page of FollowInfo entries, reusing BaseList's list and counts.
 */
package com.torneza.bean;

public class FollowInfoList extends BaseList<FollowInfo> {
    
}
