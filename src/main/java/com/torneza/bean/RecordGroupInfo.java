/*
 * Pairs a date string with an integer count for one group.
 */
package com.torneza.bean;

public class RecordGroupInfo {
    public String date;
    public int num;
}
