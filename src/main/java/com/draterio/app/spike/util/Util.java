/*
 * Static helpers for the module: adjusting an image URL for a view, parsing a date string to epoch
 * milliseconds, formatting a price, and trimming a time string to hours and minutes.
 */
package com.draterio.app.spike.util;

import android.widget.ImageView;

import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.text.DateFormat;
import java.text.ParseException;

public class Util {

    public static String getCompressionUrl(String url, ImageView avatar_img) {

        String compressionUrl = ImUrlUtil.onChangeUrl(url, avatar_img);

        return compressionUrl;
    }

    /**
     * 转换时间
     * @param date
     * @param dateFormat
     * @return 毫秒数，解析失败返回-1
     */
    public static long stringMillis(String date, DateFormat dateFormat){
        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure is logged and reported as -1, so callers must check for it before
            // using the value as a time.
            return -1;
        }
    }

    /**
     * 价格格式化
     * @param prices
     * @return
     */
    public static  String connerPrices(double prices){
       return LwToolUtil.colverPrices(prices);
    }

    public static String ChangeHourMin(String date){
        if(date!=null&&!date.isEmpty()){
            String[] split = date.split(":");
            if(split.length>2){
                // Example: "day 09:30:00" splits into "day 09", "30" and "00"; the last two
                // characters of the first piece plus the second piece give "09:30". Null, empty or
                // fewer than three pieces return an empty string.
                String hourStr = split[0].substring(split[0].length()-2)+":";
                return hourStr+split[1];
            }
        }
        return "";
    }
}
