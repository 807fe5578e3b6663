/*
 * Static helpers that start screens and set up windows for the box card module. The CC entry
 * points unpack the call and hand off. openBoxCardCouponAvy reads the "param" item and forwards it
 * through openActivity, which puts it back as the "param" extra of an explicit intent. The
 * remaining helpers open the phone dialer and colour the status bar.
 */
package com.draterio.app.card.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.draterio.app.card.main.BoxCardCouponAvy;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.mine.R;

/**
 * 跳转
 */
public class BoxIntentUtil {

    /**
     * 跳转盒子记录
     */
    public static void openBoxRecordAvy(CC cc) {
        LwJumpUtil.jumpNewOrderBox(cc);
    }

    /**
     * 跳转优惠券
     */
    public static void openBoxCardCouponAvy(CC cc) {
         try {
            // The cast and the start are wrapped together, so a non-string param or a failed start
            // is printed instead of being thrown back to the CC caller.
            String param = (String) cc.getParamItem("param");
            openActivity(cc.getContext(), BoxCardCouponAvy.class, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转
     */
    public static void openActivity(Context context, Class<?> cls, String param) {
        Log.e("xp", "---1---参数------" + param);
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            //调用getApplicationContext的时候需要这个flag 不然会报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The target activity reads the same "param" key; a null param is passed through as-is.
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    /**
     * 设置状态栏
     */
    public static void setStatusBar(Activity activity) {
        // Sets the status bar to white, passing 0 as the last argument to LwStatusBarUtil.
        LwStatusBarUtil.setTranslateColor(activity,
                ContextCompat.getColor(activity, R.color.color_FFFFFF), 0);
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context mContext, String phone) {
        // ACTION_DIAL only fills the dialer with the number and needs no call permission; the user
        // still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mContext.startActivity(intent);
    }
}
