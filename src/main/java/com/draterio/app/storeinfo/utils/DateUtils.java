/*
 * Parses a yyyy-MM-dd HH:mm:ss timestamp into epoch milliseconds in the device's default time
 * zone.
 */
package com.draterio.app.storeinfo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static long dateToLong(String time){
        long l = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = simpleDateFormat.parse(time);
            l  = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }
}
