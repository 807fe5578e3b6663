package com.draterio.app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text of the app. The server sends times as DEFAULT_FORMAT text or as epoch
 * milliseconds; the other formats are how screens show them. The formats are shared instances
 * (SimpleDateFormat is not thread-safe), so the methods here lock the one they use.
 */
public class DateUtil {

    /** 2024-03-15 19:30:05 — the server's time text. */
    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** 2024-03-15 */
    public static final SimpleDateFormat YMD_FORMAT_ONE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 2024/03/15 */
    public static final SimpleDateFormat YMD_FORMAT_TWO = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /** 2024.03.15 */
    public static final SimpleDateFormat YMD_FORMAT_THREE = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    /** 2024年03月15日 */
    public static final SimpleDateFormat YMD_FORMAT_FOUR = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /** 2024.3.15 */
    public static final SimpleDateFormat YMD_FORMAT_FIVE = new SimpleDateFormat("yyyy.M.d", Locale.CHINA);
    /** 2024年3月15日 */
    public static final SimpleDateFormat YMD_FORMAT_SIX = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
    /** 3_15: month and day joined by "_" (the live list turns it into 3月15日). */
    public static final SimpleDateFormat MD_FORMAT = new SimpleDateFormat("M_d", Locale.CHINA);
    /** 19:30 */
    public static final SimpleDateFormat HM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /** 02:05 — minutes and seconds of a playing position. */
    public static final SimpleDateFormat HMM_FORMAT = new SimpleDateFormat("mm:ss", Locale.CHINA);
    /** 19:30:05 */
    public static final SimpleDateFormat HMS_FORMAT_ONE = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /** 2024.03.15 19:30:05 */
    public static final SimpleDateFormat HMS_FORMAT_TEN = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
    /** 2024-03-15 19:30 */
    public static final SimpleDateFormat COMPLETE_FORMAT_ONE = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /** 2024.03.15 19:30 */
    public static final SimpleDateFormat COMPLETE_FORMAT_ONE_NEW = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    /** 2024/03/15 19:30 */
    public static final SimpleDateFormat COMPLETE_FORMAT_SEVEN = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    /** 2024/03/15 19:30:05 */
    public static final SimpleDateFormat COMPLETE_FORMAT_NINE = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * Now in DEFAULT_FORMAT.
     */
    public static String getCurrentTimeInString() {
        return getTimeStr(getCurrentTimeInLong(), DEFAULT_FORMAT);
    }

    public static String getCurrentTimeInString(DateFormat format) {
        return getTimeStr(getCurrentTimeInLong(), format);
    }

    /**
     * Today in YMD_FORMAT_ONE, e.g. 2024-03-15.
     */
    public static String getCurrentTimeYMD() {
        return getTimeStr(getCurrentTimeInLong(), YMD_FORMAT_ONE);
    }

    /**
     * Tomorrow in YMD_FORMAT_ONE.
     */
    public static String getTomorrowTimeYMD() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return datetoString(calendar.getTime(), YMD_FORMAT_ONE);
    }

    /**
     * This moment the given number of days later, in DEFAULT_FORMAT.
     */
    public static String getCurrentTimeDaysLater(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return datetoString(calendar.getTime(), DEFAULT_FORMAT);
    }

    /**
     * Today's day of the month (1-31).
     */
    public static int getCurrentDayInMouth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The hour of the day now (0-23).
     */
    public static int getTodayHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Epoch milliseconds in DEFAULT_FORMAT.
     */
    public static String getTimeStr(long time) {
        return getTimeStr(time, DEFAULT_FORMAT);
    }

    public static String getTimeStr(long time, DateFormat format) {
        return datetoString(new Date(time), format);
    }

    /**
     * "" for a null date.
     */
    public static String datetoString(Date date, DateFormat format) {
        if (date == null) {
            return "";
        }
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * The date the text gives in the format; null when the text is empty or does not match.
     */
    public static Date stringToDate(String time, DateFormat format) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            synchronized (format) {
                return format.parse(time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Epoch milliseconds of the text in the format; -1 when it is empty or does not match.
     */
    public static long stringMillis(String time, DateFormat format) {
        Date date = stringToDate(time, format);
        return date == null ? -1 : date.getTime();
    }

    /**
     * The text re-written from one format into another; "" when it does not match the first.
     */
    public static String changeDateTimeFormat(String time, DateFormat from, DateFormat to) {
        Date date = stringToDate(time, from);
        return date == null ? "" : datetoString(date, to);
    }

    /**
     * Whether two epoch-millisecond times fall on the same calendar day.
     */
    public static boolean isSameData(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Day of the month of a DEFAULT_FORMAT time. Throws IllegalArgumentException when the text
     * does not match (the caller catches it).
     */
    public static int getDaysofStringDate(String time) {
        Date date = stringToDate(time, DEFAULT_FORMAT);
        if (date == null) {
            throw new IllegalArgumentException("not a time: " + time);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The clock time (HM_FORMAT) of a DEFAULT_FORMAT time, e.g. "19:30"; "" when it does not match.
     */
    public static String getShowStringDate(String time) {
        return changeDateTimeFormat(time, DEFAULT_FORMAT, HM_FORMAT);
    }
}
