/*
 * Date helpers for topic deadlines: isToday compares a date with the current time by calendar year
 * and day-of-year in the default Calendar, and getTopicLastTime turns an end-time string into a
 * label for ending today, long-term, or a number of days left.
 */
package com.aliyun.svideo.base.utils;

import com.draterio.app.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimeDateUtils {
    //验证日期是否为今天
    public static boolean isToday(Date date) {
        boolean b = false;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        Calendar scheduleDate = Calendar.getInstance();
        scheduleDate.setTime(date);
        // Both year and day-of-year must match, so the same calendar day in another year gives
        // false.
        if (scheduleDate.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            if (scheduleDate.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR) == 0) {
                b = true;
            }
        }
        return b;
    }

    //获取话题剩余时间
    public static String getTopicLastTime(String endTime) {
        // The end time is parsed with DateUtil's default format.
        Date endTimeData = DateUtil.stringToDate(endTime, DateUtil.DEFAULT_FORMAT);
        //当天结束时间
        if (isToday(endTimeData)) {
            return "当天结束";
        }

        endTimeData.getTime();
        DateUtil.getCurrentTimeInLong();
        long anyTime = (endTimeData.getTime() - DateUtil.getCurrentTimeInLong()) / 31556926L;
        // 31556926 为一年的秒数，剩余时间超过一年视为长期有效
        if ((endTimeData.getTime() - DateUtil.getCurrentTimeInLong()) / 31556926L / 1000L > 0L) {
            return "长期有效";
        }
        // The remaining time is floored to whole days, e.g. 36 hours left gives 1; a time tomorrow
        // less than 24 hours ahead still counts as 1.
        long days = (endTimeData.getTime() - DateUtil.getCurrentTimeInLong()) / 86400L / 1000L;
        // Past end times on an earlier day give 0 or a negative count, e.g. 30 hours ago gives
        // "-1天后结束".
        return (days == 0 && endTimeData.getTime() > DateUtil.getCurrentTimeInLong() ? 1 : days) + "天后结束";
    }
}
