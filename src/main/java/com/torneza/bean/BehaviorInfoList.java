/*
 * Page of BehaviorInfo items, reusing BaseList's list and count fields.
 */
package com.torneza.bean;

public class BehaviorInfoList extends BaseList<BehaviorInfo> {
}
