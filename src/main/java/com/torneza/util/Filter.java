/*
 * An InputFilter for numeric edit boxes that rejects any keystroke or paste that would leave
 * invalid text. Each edit is checked against the whole resulting text, using a pattern chosen by
 * the type given to the constructor. An empty box passes every pattern, so the user can always
 * clear it.
 */
package com.torneza.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 委托录入页（DelegationSetup2Activity）数字输入框的过滤，按输入框类型：
 * TYPE_RENT 租价：只收数字；
 * TYPE_SELL 售价：数字，可带一个小数点，小数至多两位；
 * TYPE_AREA 面积：只收数字，且不超过 int 上限（提交时用 Integer.parseInt 读取）。
 * 输入后整段不合规时，这次输入不生效。
 */
public class Filter implements InputFilter {

    public static final int TYPE_RENT = 0;
    public static final int TYPE_SELL = 1;
    public static final int TYPE_AREA = 2;

    private int type;

    public Filter(int type) {
        this.type = type;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: dest before the change, then the
        // inserted source, then dest after the change. With dest "12.3" and "4" typed at the end,
        // this gives "12.34".
        String result = new StringBuilder()
                .append(dest, 0, dstart)
                .append(source, start, end)
                .append(dest, dend, dest.length())
                .toString();
        // Returning null keeps the edit as typed; returning "" replaces the inserted text with
        // nothing. So "12.345" is refused, and "12.34" stays.
        return isValid(result) ? null : "";
    }

    private boolean isValid(String text) {
        switch (type) {
            case TYPE_SELL:
                return text.matches("\\d*(\\.\\d{0,2})?");
            case TYPE_AREA:
                // 最多 10 位数字，再比较 int 上限
                return text.matches("\\d{0,10}")
                        && (text.length() < 10 || Long.parseLong(text) <= Integer.MAX_VALUE);
            default:
                // Rent and any other type value allow only digits, with no decimal point.
                return text.matches("\\d*");
        }
    }
}
