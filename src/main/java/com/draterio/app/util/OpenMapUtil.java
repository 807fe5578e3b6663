/*
 * Launches third-party map apps through their URI schemes for navigation or location display, and
 * dims an activity window. openTencent checks resolveActivity first and falls back to an app-store
 * page. The other launchers call startActivity directly and catch the exception thrown when no app
 * handles the Uri, showing the same install message. Tencent and the coordinate form of Baidu pass
 * coordinates through CoodinateCovertor.bd_encrypt first. Gaode and the address form of Baidu
 * forward their inputs unchanged.
 */
package com.draterio.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class OpenMapUtil {

    /**
     * Converts the coordinates with bd_encrypt before building the Tencent URI; name is
     * encoded before it is concatenated into the URI.
     */
    public static void openTencent(final Activity activity,String name,double latitude,double longitude) {
        // LngLat takes longitude first, the reverse of this method's parameter order. Swapping the
        // arguments would not raise any error.
        LngLat source = new LngLat(longitude, latitude);
        LngLat latLng = CoodinateCovertor.bd_encrypt(source);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // tocoord is written as latitude,longitude from the converted point. Only name needs
        // Uri.encode, because numbers need no encoding.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to="+Uri.encode(name)+"&tocoord="+latLng.getLatitude()+","+latLng.getLongitude()));
        // 启动
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast toast = Toast.makeText(activity, "您没有安装此应用,请先前往应用商店下载", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);

            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intentb = new Intent(Intent.ACTION_VIEW, uri);
            if (intentb.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intentb);
            }
        }
    }
    /**
     * lat and lon are strings forwarded as given, with no conversion. appendQueryParameter encodes
     * every value.
     */
    public static void openGaode(Context context, String soureApplication, String poiname, String lat, String lon) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri.Builder builder = Uri.parse("androidamap://viewMap").buildUpon();
            builder.appendQueryParameter("sourceApplication", soureApplication);
            builder.appendQueryParameter("poiname", poiname);
            builder.appendQueryParameter("lat", lat);
            builder.appendQueryParameter("lon", lon);
            builder.appendQueryParameter("dev", "2");
            intent.setData(builder.build());//跳转到高德地图
            // Throws ActivityNotFoundException when no app handles androidamap. Any exception here
            // shows the install toast.
            context.startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(context, "您没有安装此应用,请先前往应用商店下载", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public static void openBaidu(Context context, double latitude, double longitude) {
        LngLat source = new LngLat(longitude, latitude);
        // The converted point, not the raw input, goes into the location parameter, written as
        // latitude,longitude.
        LngLat latLng = CoodinateCovertor.bd_encrypt(source);
        try {
            Uri.Builder builder = Uri.parse("baidumap://map/geocoder").buildUpon();
            builder.appendQueryParameter("location", String.valueOf(latLng.getLatitude()) + "," + String.valueOf(latLng.getLongitude()));
            // src is a fixed package string sent with every request.
            builder.appendQueryParameter("src", "com.draterio.app.member");
            Intent intent = new Intent();
            intent.setData(builder.build());
            context.startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(context, "您没有安装此应用,请先前往应用商店下载", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public static void openBaidu(Context context, String address) {
        try {
            Uri.Builder builder = Uri.parse("baidumap://map/geocoder").buildUpon();
            // The address is sent as free text with no coordinates, so no conversion step is
            // needed.
            builder.appendQueryParameter("address", address);
            Intent intent = new Intent();
            intent.setData(builder.build());
            context.startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(context, "您没有安装此应用,请先前往应用商店下载", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /** * 设置添加屏幕的背景透明度 */
    public static void changeActivityBg(Activity activity, float bgAlpha) {
        // Changing lp alone has no visible effect. The setAttributes call below applies it, and
        // callers restore the window by passing 1.0f.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
