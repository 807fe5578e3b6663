/*
 * Reparses a timestamp in yyyy-MM-dd HH:mm:ss form and renders it with the given pattern.
 */
package com.draterio.app.raffle.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {
    public static String format(String format , String strTime) {
        // strTime must not be null; empty input returns an empty string, and input that fails to
        // parse also returns an empty string after its stack trace is printed.
        if (strTime.isEmpty()) {
            return "";
        }

        String returnStr = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date data = null;
        try {
             data = simpleDateFormat.parse(strTime);
             returnStr = new SimpleDateFormat(format).format(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnStr;
    }
}
