/*
 * Small string helpers: a dash placeholder for empty text, trimming that accepts null, and
 * grouping a digit string into threes with commas.
 */
package com.jallarel.wangxin.util;

import android.text.TextUtils;

/**
 * 类描述：字符串类工具类
 */
public class StringUtil {

    public static String emptyToDash(String text) {
        if (TextUtils.isEmpty(text)) {
            return "--";
        }
        return text;
    }

    public static String toTrimmedString(Object text) {
        if (text == null) {
            return "";
        }
        return text.toString().trim();
    }

    public static String formatWithCommas(String originStr, boolean needDecimal) {
        // The method works on the reversed string so that each group of three starts at the units
        // digit.
        StringBuilder builder = new StringBuilder(originStr);
        String tranStr = builder.reverse().toString();
        if (tranStr.equals("0")) {
            return tranStr;
        }
        String newStr = "";
        for (int i = 0; i < tranStr.length(); i++) {
            if ((i + 1) * 3 > tranStr.length()) {
                newStr += tranStr.substring(i * 3, tranStr.length());
                break;
            } else {
                newStr += tranStr.substring(i * 3, (i + 1) * 3) + ",";
            }
        }
        // When the length is a multiple of three, the last slice is empty and a trailing comma is
        // left, which this step removes: 123456 gives 654,321, then 123,456 once reversed.
        if (newStr.endsWith(",")) {
            newStr = newStr.substring(0, newStr.length() - 1);
        }
        StringBuilder builder1 = new StringBuilder(newStr);
        String result = builder1.reverse().toString();
        // needDecimal drops only the last comma: 1234567 gives 1,234,567 and then 1,234567.
        if (needDecimal) {
            return result.substring(0, result.lastIndexOf(","))
                    + (result.substring(result.lastIndexOf(",") + 1,
                    result.length()));
        } else {
            return result;

        }

    }

}
