package com.draterio.app.baseresource.utils;

/**
 * 农历名称: the names of lunar months and days.
 */
public class CalendarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 1 gives "正月", 12 "腊月"; a leap month is given negative (-4 gives "闰四月").
     */
    public static String getLunarNameOfMonth(int month) {
        int m = Math.abs(month);
        if (m < 1 || m > 12) {
            return "";
        }
        return (month < 0 ? "闰" : "") + MONTHS[m - 1] + "月";
    }

    /**
     * 1 gives "初一", 10 "初十", 15 "十五", 20 "二十", 21 "廿一", 30 "三十".
     */
    public static String getLunarNameOfDay(int day) {
        if (day < 1 || day > 30) {
            return "";
        }
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
