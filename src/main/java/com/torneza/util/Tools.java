/*
 * Stateless helpers used across screens. They null-proof strings and Integers, fill format
 * strings, and color a character range with a span. They also map a follow-up tag number to its
 * label from a string array, join lists with commas, and measure display width. isConnectNet asks
 * the ConnectivityManager for the active network.
 */
package com.torneza.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torneza.bo.R;

import java.util.List;

/**
 * 常用小工具：判空、去空格、格式化文字、跟进标签文字、网络状态。
 */
public class Tools {

    /**
     * null 或只有空白时为 true
     */
    public static boolean isEmpty(String str) {
        // trim removes every char at or below a space, so tabs and newlines count as blank too.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 去掉首尾空白，null 返回 ""
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * null 返回 0
     */
    public static int trimInteger(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * 用 String.format 把参数填进格式文字，例如 getReleaseString(UIUtils.getString(R.string.xxx), 3, "朝阳")
     */
    public static String getReleaseString(String format, Object... args) {
        // Uses the default locale, so number formatting follows the device setting.
        return String.format(format, args);
    }

    /**
     * text 中 [start, end) 一段标成 color 色
     */
    public static CharSequence getReleaseColorString(String text, int color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end index the text directly; setSpan throws IndexOutOfBoundsException when
        // they fall outside it.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 跟进标签文字。type 2 客户，其他为业主；tag 从 1 开始，对应写跟进页格子的位置 + 1
     * （R.array.remark_call_customer_simple / remark_call_owner_simple）。没有对应项时返回 ""。
     */
    public static String getTagSimple(int type, int tag) {
        // Any type other than 2 falls through to the owner labels.
        String[] tags = UIUtils.getStringArray(type == 2 ? R.array.remark_call_customer_simple
                : R.array.remark_call_owner_simple);
        // With a three-entry array, tag 3 reads tags[2], while tag 0 or tag 4 returns "".
        if (tag < 1 || tag > tags.length) {
            return "";
        }
        return tags[tag - 1];
    }

    /**
     * 用 "," 连接，例如 [a, b] 得 "a,b"；多选框按 "," 拆回
     */
    public static String stringListToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // A null or empty list gives "".
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * 长度：汉字（及全角字符）记 2，其他记 1
     */
    public static int getChineseLength(String str) {
        int length = 0;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                // Every char above 0xff counts 2, not only Chinese ones; "ab中" measures 4.
                length += str.charAt(i) > 0xff ? 2 : 1;
            }
        }
        return length;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnectNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
