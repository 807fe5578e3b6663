/*
 * Static helpers for app and device facts: package name, label and version read through
 * PackageManager, the OS release, the device model, channel strings, clipboard text and a
 * persisted device id. The one-argument app getters look up the app's own package name and
 * delegate to the two-argument versions, which share isSpace as a guard. getChannel combines the
 * clipboard reader with isMatchTag and getChannelTag, appending a tag taken from a marked
 * clipboard string to LwJumpUtil's channel number.
 */
package com.draterio.app.member.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.meituan.android.walle.WalleChannelReader;

import java.util.UUID;

public class AppDeviceUtil {

    /**
     * 获取App包名
     *
     * @param context 上下文
     * @return App包名
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取App的名称
     *
     * @param context 上下文
     * @return App的名称
     */
    public static String getAppName(Context context) {
        return getAppNames(context, getAppPackageName(context));
    }

    /**
     * 获取App版本号
     *
     * @param context 上下文
     * @return App版本号
     */
    public static String getAppVersionName(Context context) {
        return getAppVersionNames(context, getAppPackageName(context));
    }

    /**
     * 获取App版本号
     *
     * @param context 上下文
     * @return App版本号
     */
    public static int getAppVersionCode(Context context) {
        return getAppVersionCodes(context, getAppPackageName(context));
    }

    /**
     * 获取系统版本号
     * Android 系统的版本。如“4.1.1”或“2.3”
     *
     */
    public static String getSdkVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取渠道号
     *
     * @param context 上下文
     * @return getChannelNo
     */
    public static String getChannelNo(Context context) {
        // The channel is read by Walle from the installed package, and a missing or empty channel
        // falls back to "H5_Home".
        String channel = WalleChannelReader.getChannel(context);
        return TextUtils.isEmpty(channel) ? "H5_Home" : channel;
    }

    /**
     * Build.MODEL：获取整个手机的名称
     *
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Trimming and then deleting every whitespace run turns, for example, "Pixel 7 Pro"
            // into "Pixel7Pro"; a null model becomes an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * 获取App版本号
     *
     * @param context     上下文
     * @param packageName 包名
     * @return App版本号
     */
    public static int getAppVersionCodes(Context context, String packageName) {
        // Null or blank package names and packages that are not installed both yield -1.
        if (isSpace(packageName)) return -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取App版本号
     *
     * @param context     上下文
     * @param packageName 包名
     * @return App版本号
     */
    public static String getAppVersionNames(Context context, String packageName) {
        if (isSpace(packageName)) return "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // Blank names and unknown packages give an empty string, but a null PackageInfo gives
            // null, so callers may see either.
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取App名称
     *
     * @param context     上下文
     * @param packageName 包名
     * @return App名称
     */
    public static String getAppNames(Context context, String packageName) {
        if (isSpace(packageName)) return "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // The label is loaded from the package's ApplicationInfo through the same
            // PackageManager, and failures give the same empty-or-null results as in
            // getAppVersionNames.
            return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断字符串是否为 null 或 全为空格
     *
     * @param s 待校验字符串
     * @return {@code true}: null 或 全空格<br> {@code false}: 不为null 且 不全空格
     */
    private static boolean isSpace(String s) {
        if (s == null) return true;
        // An empty string skips the loop and counts as blank, just like null.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 反射获得Application
     */
    private static Application getApplicationByReflect() {
        try {
            // Looks up the running Application through ActivityThread by reflection. Any
            // reflection failure is printed and then reported as the same NullPointerException
            // that a null application gets.
            @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * 获得粘贴板内容
     *
     * @return 粘贴板内容
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            // Only the first clip item is read, and coerceToText turns non-text items such as URIs
            // into text.
            return item.coerceToText(context).toString();
        }
        return "";
    }

    public static String getChannel(Context context){
        // Empty or untagged clipboard text falls back to LwJumpUtil's channel number; only a
        // string wrapped in "^￥" and "￥^" adds a tag.
        String clipboardText = getClipboardText(context);
        if (TextUtils.isEmpty(clipboardText)){
            return LwJumpUtil.getChannelNo();
        } else if (isMatchTag(clipboardText)){
            String channel = getChannelTag(clipboardText);
            return channel;
        } else {
            return LwJumpUtil.getChannelNo();
        }
    }

    public static String getChannelTag(String clipboardText) {
        // Skips the two-character prefix and cuts before the last suffix, so "^￥abc￥^" yields the
        // channel plus "_abc", and the shortest match "^￥￥^" yields the channel plus "_".
        return LwJumpUtil.getChannelNo() + "_" + clipboardText.substring(2,clipboardText.lastIndexOf("￥^"));
    }

    //判断是否受匹配的标识
    public static boolean isMatchTag(String str) {
        if (str == null) {
            return false;
        }
        // The string needs at least four characters, so that its prefix and suffix do not overlap.
        if (str.length() >= 4 && str.startsWith("^￥") && str.endsWith("￥^")) {
            return true;
        }
        return false;
    }

    public static String getUUid(Context context){
        // The id is created once as a random UUID, stored under sp_device/deviceId, and returned
        // unchanged on later calls.
        String deviceId = SharedPreferenceUtil.getStringValueFromSP(context,
                "sp_device","deviceId",null);
        if (deviceId == null || TextUtils.isEmpty(deviceId)){
            deviceId = UUID.randomUUID().toString();
            SharedPreferenceUtil.setStringDataIntoSP(context,
                    "sp_device","deviceId", deviceId);

            return deviceId;
        } else {
            return deviceId;
        }
    }

}
