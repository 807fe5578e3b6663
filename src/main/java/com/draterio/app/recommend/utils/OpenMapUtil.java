/*
 * Opens external map apps through URI-scheme intents: a driving route in one, a labelled point in
 * another and a geocoder location in the third. A further helper changes window alpha. The route
 * and geocoder paths first convert the coordinates with CoodinateCovertor.bd_encrypt, while the
 * point view passes the caller's strings unchanged. Only the route path checks for a handler
 * before starting; the others catch the exception startActivity throws when nothing can open the
 * URI and show a toast.
 */
package com.draterio.app.recommend.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.recommend.entity.LngLat;

/**
 * 打开地图工具类
 * */
public class OpenMapUtil {

    /**打开腾讯地图*/
    public static void openTencent(Activity context,String where,double lat,double lon){
        // LngLat takes longitude first, so the arguments are swapped from this method's order.
        LngLat lnglat = CoodinateCovertor.bd_encrypt(new LngLat(lon,lat));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive");
        // The place name is URI-encoded before it joins the query.
        stringBuffer.append("&to=").append(Uri.encode(where));
        double lat2 = lnglat.getLatitude();
        double lon2 = lnglat.getLongitude();
        // The destination coordinate is written as "latitude,longitude".
        stringBuffer.append("&tocoord=").append(lat2).append(",").append(lon2);
        intent.setData(Uri.parse(stringBuffer.toString()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {//可以接收
            context.startActivity(intent);
        } else {//未安装腾讯地图，跳转应用市场
            BLToast.showToast(context,"您没有安装此应用,请先前往应用商店下载");
            // If no app store can take the market link either, only the toast is shown.
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("market://details?id=com.tencent.map"));
            if (intent2.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent2);
            }
        }
    }

    /**打开高德地图*/
    public static void openGaode(Context context,String APP_NAME,String where,String lat,String lnt){
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri.Builder builder = Uri.parse("androidamap://viewMap").buildUpon();
            // Uri.Builder encodes each query value, including APP_NAME and the place name.
            builder.appendQueryParameter("sourceApplication", APP_NAME);
            builder.appendQueryParameter("poiname",where);
            builder.appendQueryParameter("lat", lat);
            builder.appendQueryParameter("lon", lnt);
            builder.appendQueryParameter("dev", "2");
            intent.setData(builder.build());
            context.startActivity(intent);
        } catch (Exception e) {
            BLToast.showToast(context,"您没有安装此应用,请先前往应用商店下载");
        }
    }

    /**打开百度地图*/
    public static void openBaidu(Context context,double lat,double lnt){
        LngLat lnglat = CoodinateCovertor.bd_encrypt(new LngLat(lnt,lat));
        try {
            Uri.Builder builder = Uri.parse("baidumap://map/geocoder").buildUpon();
            StringBuffer stringBuffer = new StringBuffer();
            // Written as "latitude,longitude" from the converted pair.
            stringBuffer.append(String.valueOf(lnglat.getLatitude()));
            stringBuffer.append(",");
            stringBuffer.append(String.valueOf(lnglat.getLongitude()));
            builder.appendQueryParameter("location",String.valueOf(stringBuffer));
            Intent intent = new Intent();
            intent.setData(builder.build());
            context.startActivity(intent);
        } catch (Exception e) {
            BLToast.showToast(context,"您没有安装此应用,请先前往应用商店下载");
        }
    }

    /**改变背景透明度*/
    public static void changeActivityBg(Activity activity, float bgAlpha) {
        // Alpha ranges from 0 to 1, and the changed attributes only take effect once set back on
        // the window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = bgAlpha;
        activity.getWindow().setAttributes(params);
    }
}
