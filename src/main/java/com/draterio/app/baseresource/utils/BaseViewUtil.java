/*
 * Converts a formatted date string to epoch milliseconds, either with a caller-given DateFormat or
 * with DateUtil.DEFAULT_FORMAT.
 */
package com.draterio.app.baseresource.utils;

import com.draterio.app.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class BaseViewUtil {

    /**
     * 将特定格式的时间转化为毫秒值,与毫秒值转为固定格式的时间后再次转为时间是相互逆转的
     *
     * @param time          特定格式的时间
     * @param dateFormat    时间格式
     * @return              计算出的毫秒值
     */
    public static long stringMillis(String time, DateFormat dateFormat) {
        // Stays -1 when parsing throws ParseException, so callers get -1 instead of an exception
        // for text the format rejects.
        long times = -1;
        try {
            Date parse = dateFormat.parse(time);

            times = parse.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    public static long stringMillis(String time) {
        long times = -1;
        times = stringMillis(time,DateUtil.DEFAULT_FORMAT);
        return times;
    }
}
