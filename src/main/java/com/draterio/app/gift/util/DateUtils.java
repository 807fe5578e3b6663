package com.draterio.app.gift.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the gift reminders: the server sends solar dates as "yyyy-MM-dd".
 */
public class DateUtils {

    /**
     * The time of the text in the pattern, in epoch ms; 0 when it does not parse.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date date = format.parse(dateString);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A solar date "yyyy-MM-dd" as shown to the user, "yyyy年MM月dd日"; text that does not parse is
     * returned as it is.
     */
    public static String changeStringToDate(String dateString) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateString);
            if (date == null) {
                return dateString;
            }
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
    }
}
