package com.tellevio.phonelive.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**
     * The number the object's text holds, or 0 when it is null or not a number.
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins the strings with commas, e.g. ["a", "b"] gives "a,b".
     */
    public static String convertString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
