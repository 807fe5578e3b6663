/*
 * Static helpers for the app's cache. getTotalCacheSize adds up getFolderSize for the internal and
 * external cache folders and formats the total with getFormatSize. clearAllCache empties both
 * folders through deleteDir. cleanWebViewDatabases removes two named databases, which the reported
 * size does not count.
 */
package com.draterio.app.setting.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存: the size of the app's cache folders (internal and external) for the settings screen,
 * and clearing them together with the WebView databases.
 */
public class FileCacheUtils {

    /**
     * The cache size, e.g. "0K", "12.5K", "3.21MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is not available;
        // getFolderSize counts null as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Deletes the WebView databases (webview.db, webviewCache.db) of the app.
     */
    public static void cleanWebViewDatabases(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, so such a folder counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Empties the folder, keeping the folder itself.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subfolders are emptied first because File.delete fails on a non-empty folder. A
                // failed delete is ignored.
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }

    static String getFormatSize(long size) {
        // E.g. 800 bytes is below 1 KB and gives "0K". 1,500 bytes is 1.4648 KB and gives "1.46K".
        // 3,366,000 bytes is 3.2101 MB and gives "3.21MB".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounding to two places and then stripping zeros turns 12.50 into 12.5 and 2.00 into
            // 2. toPlainString keeps 100.00 as "100" instead of the "1E+2" that stripTrailingZeros
            // yields.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "GB";
    }
}
