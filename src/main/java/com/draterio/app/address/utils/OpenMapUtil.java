/*
 * Opens an external map app at a given point through its URI scheme, and also provides a helper
 * that sets an activity window's alpha. The qqmap and baidumap paths first pass the coordinates
 * through CoodinateCovertor.bd_encrypt, while the androidamap path sends the latitude and
 * longitude strings unchanged. A missing app is detected with resolveActivity in the qqmap path
 * and by catching the start exception in the other two, and each path shows a toast.
 */
package com.draterio.app.address.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.util.CoodinateCovertor;
import com.draterio.app.util.LngLat;

/**
 * 跳转地图类，可以直接跳转导航地图。
 */

public class OpenMapUtil {
    /**
     * 打开腾讯地图应用
     *
     */
    public static void openTencent(Activity context,String addrName,double mLatitude,double mLongitude) {
        // LngLat takes longitude first, so the arguments are swapped relative to this method's
        // latitude, longitude order.
        LngLat qqlaton = new LngLat(mLongitude, mLatitude);
        qqlaton = CoodinateCovertor.bd_encrypt(qqlaton);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The URI is built by string concatenation, so addrName is URL-encoded first.
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive" + "&to=" + Uri.encode(addrName)
                + "&tocoord=" + qqlaton.getLatitude() + "," + qqlaton.getLongitude());
        intent.setData(uri);
        // resolveActivity returns null when no installed app handles qqmap links, so the toast and
        // store fallback run instead of a crash.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            BLToast.showToast(context,"您没有安装此应用,请先前往应用商店下载");
            Uri marketUri = Uri.parse("market://details?id=com.tencent.map");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(marketIntent);
            }
        }
    }

    /**
     * 打开高德地图应用
     *
     * @param lat
     * @param lon
     */
    public static void  openGaode(Context context,String sourceApplication, String poiName,
                                           String lat, String lon) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("androidamap://viewMap");
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("sourceApplication", sourceApplication);
            builder.appendQueryParameter("poiname", poiName);
            builder.appendQueryParameter("lat", lat);
            builder.appendQueryParameter("lon", lon);
            // dev is sent as the fixed string 2, and appendQueryParameter URL-encodes all five
            // parameters.
            builder.appendQueryParameter("dev", "2");
            intent.setData(builder.build());
            context.startActivity(intent); // 启动调用
        }catch (Exception e){
            BLToast.showToast(context,"您没有安装此应用,请先前往应用商店下载");
        }
    }

    /**
     * 打开百度地图
     * @param lat             纬度
     * @param lon             经度
     */
    public static void openBaidu(Context context,double lat, double lon) {
        LngLat baidulaton = new LngLat(lon, lat);
        baidulaton = CoodinateCovertor.bd_encrypt(baidulaton);

        try {
            Uri.Builder builder = Uri.parse("baidumap://map/geocoder").buildUpon();
            // After conversion, the location value is the latitude, a comma, then the longitude.
            builder.appendQueryParameter("location",String.valueOf(baidulaton.getLatitude())+","+String.valueOf(baidulaton.getLongitude()));
            Intent intent = new Intent();
            intent.setData(builder.build());
            context.startActivity(intent); // 启动调用
        }catch (Exception e){
            BLToast.showToast(context,"您没有安装此应用,请先前往应用商店下载");
        }
    }

    /**
     * 改变activity背景  0-1
     */
    public static void changeActivityBg(Activity activity , float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole window, and the doc gives its range as 0 to 1; for
        // example, 0.5 draws the window at half opacity.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
