/*
 * Static helpers for a content page. They open two external apps and show a toast when an app is
 * missing, ask the media scanner to index a saved file, and append image-resize parameters to
 * image URLs. openRedBook checks the installed package list through checkAppInstalled before
 * firing a deep link. openTiktok instead requests a launch intent and turns any exception into the
 * toast. The methods share no state and can be called in any order.
 */
package com.draterio.app.koc.koc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.draterio.app.lib.widget.BLToast;

import java.io.File;
import java.util.List;

/**
 * Koc工具类
 * */
public class KocUtils {

    /**
     * 打开小红书
     * @param context 上下文
     * */
    public static void openRedBook(Context context){
        // 1.通过包名判断是否安装小红书
        boolean xiaoHSInstall = checkAppInstalled(context,"com.xingin.xhs");
        // The deep link is fired only after the package check passes; otherwise the user gets the
        // toast instead of an intent no app can handle.
        if(xiaoHSInstall){
            Intent intent = new Intent();
            intent.setData(Uri.parse("xhsdiscover://post"));
            // NEW_TASK lets startActivity succeed when the caller passes a non-Activity context
            // such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{
            BLToast.showToast(context,"您没有安装小红书,请先前往应用商店下载");
        }
    }

    /**
     * 打开抖音
     * @param context 上下文
     * */
    public static void openTiktok(Context context){
        try {
            // Any exception thrown while getting or starting the launch intent falls through to
            // the toast below.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
            context.startActivity(intent);
        } catch (Exception e) {
            BLToast.showToast(context,"您没有安装抖音,请先前往应用商店下载");
        }
    }

    /**
     * 根据包名判断是否有该应用
     * @param context 上下文
     * @param packageName 应用包名
     * */
    private static boolean checkAppInstalled(Context context, String packageName) {
        // Null or empty names return false before the package manager is queried.
        if (packageName == null || "".equals(packageName))
            return false;
        // Flag 0 asks for no extra package details, because only packageName is compared. An empty
        // or null list ends in false.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (packageInfoList!= null && !packageInfoList.isEmpty()){
            for(int i= 0;i<packageInfoList.size();i++){
                if(packageName.equals(packageInfoList.get(i).packageName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新相册
     * @param context 上下文
     * @param fileName 文件名
     * */
    public static void updateMediaForFile(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(fileName);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * 图片名称动态拼接
     * @param imageUrl 图片链接
     * @param size 图片大小
     * */
    public static String getStringUrl(String imageUrl,int size){
        //如果后台路径里面有该域名，需要特殊处理
        if (imageUrl.contains("image-cdn.example")) {
            // URLs on this host are switched to http before any suffix is appended.
            imageUrl = imageUrl.replace("https://", "http://");
        }
        //如果是gif动图，不加后缀,如果不是则加.webp后缀
        if(!imageUrl.contains(".gif")&&!imageUrl.contains("GIF")){
            imageUrl+= String.format("?x-oss-process=image/resize,w_%s/format,webp",size);
        }

        return imageUrl;
    }
}
