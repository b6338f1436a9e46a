/*
 * Turns epoch seconds into relative day words, or into a date and minute string, through DateUtil.
 */
package com.torneza.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 相对时间与备注时间的文字。时间单位是秒。
 */
public class TimeUtils {

    private static final SimpleDateFormat sdfTime4 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * 距今的日子：今天、昨天、N天前（按日历日，见 DateUtil.getDayCount）
     */
    public static String calcDay(long seconds) {
        int days = DateUtil.getDayCount(seconds);
        // Future times give a negative count and are also labelled today.
        if (days <= 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        }
        return days + "天前";
    }

    /**
     * 秒数文字 → "2016-06-18 14:30"
     */
    public static String getStrTime4(String seconds) {
        // Long.parseLong throws NumberFormatException when the text is null or not a plain
        // integer.
        return DateUtil.getDateString(Long.parseLong(seconds), sdfTime4);
    }
}
