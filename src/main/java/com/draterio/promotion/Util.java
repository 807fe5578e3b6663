/*
 * Converts date strings to epoch milliseconds, either with DateUtil's default format or a given
 * DateFormat.
 */
package com.draterio.promotion;

import com.draterio.app.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class Util {
    /**
     * 时间字符串转毫秒,解析失败返回-1
     */
    public static long stringMillis(String data) {
        // Delegates with DateUtil.DEFAULT_FORMAT.
        return stringMillis(data, DateUtil.DEFAULT_FORMAT);
    }

    public static long stringMillis(String data, DateFormat fmt) {
        try {
            Date d = fmt.parse(data);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, which is printed rather than rethrown.
        return -1;
    }

}
