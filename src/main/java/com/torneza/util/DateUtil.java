/*
 * Formats and compares dates for lists and labels. getDateString turns epoch seconds into text, or
 * rewrites date text from one pattern to another. getDayCount counts calendar days between a time
 * and today, and initDynamicDate builds on it to pick a today, yesterday, this-year or older
 * label. All of them work in the default time zone and share the static formatters.
 */
package com.torneza.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。接口给的时间是秒（新接口是毫秒，调用处先除以 1000）。
 */
public class DateUtil {

    /** 06-18 */
    public static final SimpleDateFormat sdfMM_dd = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /** 06月18日 */
    public static final SimpleDateFormat sdfMM_dd_1 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    /** 06月18日 14:30 */
    public static final SimpleDateFormat sdfMM_dd_HH_mm_1 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    /** 2016-06-18 */
    public static final SimpleDateFormat sdfyyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 2016年06月18日 */
    public static final SimpleDateFormat sdfyyyy_MM_dd_ch = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /** 14:30 */
    private static final SimpleDateFormat sdfHH_mm = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Milliseconds in a 24-hour day, the divisor that turns the gap between two midnights into a
     * day count.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 秒 → format 格式的文字
     */
    public static String getDateString(long seconds, SimpleDateFormat format) {
        // The input is in seconds, so it is scaled to the milliseconds Date expects; the long
        // literal keeps the product in long arithmetic.
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * 把 from 格式的日期文字改写成 to 格式，例如 "2016年06月18日" → "06月18日"；解析不了时原样返回
     */
    public static String getDateString(String date, SimpleDateFormat from, SimpleDateFormat to) {
        try {
            // Parses with the source pattern and formats the result with the target pattern, so
            // both formatters must describe the same date.
            return to.format(from.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 该时间（秒）距今天相差的天数，按日历日计：今天 0，昨天 1，将来为负
     */
    public static int getDayCount(long seconds) {
        // Both times are cut back to local midnight, so the time of day has no effect: 23:59
        // yesterday and 00:01 today are one day apart.
        long day = startOfDay(seconds * 1000L);
        long today = startOfDay(System.currentTimeMillis());
        // Rounding absorbs days of 23 or 25 hours at clock changes; a 23-hour gap gives 0.958,
        // which rounds to 1.
        return (int) Math.round((today - day) / (double) ONE_DAY);
    }

    /**
     * 动态列表的时间（毫秒）：今天 "今天 14:30"，昨天 "昨天 14:30"，今年 "06月18日"，更早 "2015年06月18日"
     */
    public static String initDynamicDate(long millis) {
        Date date = new Date(millis);
        // The seconds are multiplied back inside getDayCount; only the sub-second part is lost,
        // which cannot change the day.
        int days = getDayCount(millis / 1000L);
        if (days == 0) {
            return "今天 " + sdfHH_mm.format(date);
        } else if (days == 1) {
            return "昨天 " + sdfHH_mm.format(date);
        }
        // The current year is read before the calendar is moved to the target time. Future times,
        // where days is negative, also land here.
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        if (calendar.get(Calendar.YEAR) == thisYear) {
            return sdfMM_dd_1.format(date);
        }
        return sdfyyyy_MM_dd_ch.format(date);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
