package com.tellevio.phonelive.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Seconds since 1970 as "yyyy-MM-dd" in the device's time zone.
     */
    public static String secondsToDate(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(Long.parseLong(seconds) * 1000));
    }
}
