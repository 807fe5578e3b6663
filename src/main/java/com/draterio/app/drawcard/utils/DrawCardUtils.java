/*
 * Static helpers for the card-draw screens that share no state, so each can be called on its own
 * in any order. They cover HTML text decoding, date strings in the "yyyy-MM-dd HH:mm:ss" pattern,
 * package and file lookups, opening the limited-goods list screen, and random numbers.
 */
package com.draterio.app.drawcard.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.draterio.app.drawcard.activity.LimitGoodsListActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 抽卡中心工具类
 */
public class DrawCardUtils {

    /**
     * Null or empty input returns an empty string without calling Html; otherwise the API-level
     * check picks the fromHtml overload.
     */
    public static CharSequence htmlDecode(String str) {
        if (str == null || str.length() == 0) {
            return "";
        } else {
            // The two-argument fromHtml exists only from API 24; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(str);
            }
        }
    }

    /**
     * 时间比较：s 不晚于当前时间时返回 true，解析失败时也返回 true
     */
    public static boolean timeCompare(String s) {
        // The current time is formatted and then parsed back, which cuts it to whole seconds: a
        // clock of 12:00:00.700 becomes 12:00:00.000, so an s of "... 12:00:00" still counts as
        // not later.
        String s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        Date time1 = null;
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time1 = format.parse(s2);
            if (format.parse(s).getTime() <= time1.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /*
        * 获取当前程序的版本名
        */
    public static String getAppVersionName(Context context) {
        // Stays null and is returned as null if the package lookup throws.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        return versionName;
    }

    /**
     * 检查文件是否已经存在
     */
    public static boolean isFileExist(String strFolder, String strFile) {
        try {
            // The folder is created first if absent. The path is built by plain concatenation, so
            // strFolder needs a trailing separator: "dir/" + "a.png" gives "dir/a.png".
            makeRootDirectory(strFolder);
            File file2 = new File(strFolder + strFile);
            if (file2.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 判断文件夹是否存在，不存在则新建文件夹
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last directory of the path, not missing parents.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }

    }

    /**
     * Opens the limited-goods list and passes id under the extra key "activityId".
     */
    public static void getLimitGoodsActivity(Context mContext,String id){
        Intent intent = new Intent(mContext, LimitGoodsListActivity.class);
        intent.putExtra("activityId",id);
        mContext.startActivity(intent);
    }


    /**
     * 按给定格式解析时间字符串为毫秒，解析失败返回 -1
     */
    public static long stringMillis(String mStr, DateFormat mformat) {

        long millis;
        try {
            millis = mformat.parse(mStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            millis = -1;
        }
        return millis;
    }

    /**
     * 随机数
     */
    public static int getRandomNum(int nextInt){
       // Returns a value from 0 up to nextInt minus one, so 3 gives 0, 1 or 2. Random throws
       // IllegalArgumentException unless nextInt is positive.
       return new Random().nextInt(nextInt);
    }

}
