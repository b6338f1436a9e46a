/*
 * A display model for one statistic: a headline with title, number and unit, plus two
 * sub-statistics that each have a title, an achieved number and a total number. All fields are
 * public and mutable.
 */
package com.torneza.bean;

public class StatisticItem {
    public String statistic_title;
    public int statistic_num;
    public String statistic_unit;
    public String statistic_1_title;
    public int statistic_1_num;
    public int statistic_1_total_num;
    public String statistic_2_title;
    public int statistic_2_num;
    public int statistic_2_total_num;

    /**
     * The nine arguments follow field order, and swapping a num with its total_num still compiles
     * because both are int.
     */
    public StatisticItem(String statistic_title, int statistic_num, String statistic_unit, String statistic_1_title, int statistic_1_num, int statistic_1_total_num, String statistic_2_title, int statistic_2_num, int statistic_2_total_num) {
        this.statistic_title = statistic_title;
        this.statistic_num = statistic_num;
        this.statistic_unit = statistic_unit;
        this.statistic_1_title = statistic_1_title;
        this.statistic_1_num = statistic_1_num;
        this.statistic_1_total_num = statistic_1_total_num;
        this.statistic_2_title = statistic_2_title;
        this.statistic_2_num = statistic_2_num;
        this.statistic_2_total_num = statistic_2_total_num;
    }
}
