package com.draterio.app.recommend;

import com.draterio.app.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimeDateUtils {

    /*判断是否今天*/
    public static boolean isToday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        Calendar targetC = Calendar.getInstance();
        targetC.setTime(date);
        return targetC.get(Calendar.YEAR) == c.get(Calendar.YEAR) && targetC.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR) == 0;
    }

    // timeString 2019-06-27 16:08:05
    public static String getTopicLastTime(String timeString) {
        String value = "";
        Date lastDate = DateUtil.stringToDate(timeString, DateUtil.DEFAULT_FORMAT);
        if (isToday(lastDate)) {
            value = "当天结束";
        } else {
            long mis = lastDate.getTime();
            long now = DateUtil.getCurrentTimeInLong();
            long year = (mis - now) / 31556926L;
            // The millisecond difference divided by 31556926 and then 1000 is over zero only when
            // the end is at least a year away, so the text shows "long term valid".
            if (((mis - now) / 31556926L / 1000) > 0) {
                value = "长期有效";
            } else {
                // Whole days left, truncated. For example, 36 hours ahead gives 129600000 / 86400
                // / 1000 = 1, so the text says 1 day. A past date gives zero or a negative count.
                // A time tomorrow less than 24 hours ahead still counts as 1 day.
                long days = (mis - now) / (24 * 60 * 60) / 1000;
                value = (days == 0 && mis > now ? 1 : days)+"天后结束";
            }
        }
        return value;
    }
}
