/*
 * Formats a chat-list time against the device clock: today as HH:mm, the previous calendar day as
 * "昨天", and any other day as yyyy-MM-dd. Days are compared by year and day of year in the default
 * time zone. A null date gives null.
 */
package com.tencent.qcloud.im.tuikit.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the chat lists.
 */
public class DateTimeUtil {

    /**
     * 返回文字描述的日期: HH:mm today, 昨天 yesterday, else yyyy-MM-dd.
     */
    public static String getTimeFormatText2(Date date) {
        if (date == null) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Calendar rolls back across a year end, so on January 1 this becomes December 31 of the
        // year before.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Both fields must match, since a day of year alone repeats every year.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
