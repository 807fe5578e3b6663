/*
 * Static helpers for the fan module. They include CC route handlers that open the fan detail or
 * fan type screen, or build the main fragment, from a "param" string. Others build display names
 * with phone masking, load circular images, call the message component's search, trim
 * recommendation results and color the status bar.
 */
package com.draterio.app.fan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.fan.R;
import com.draterio.app.fan.activity.FanMainActivity;
import com.draterio.app.fan.activity.FanTypeActivity;
import com.draterio.app.fan.bean.FanRcmResult;
import com.draterio.app.fan.bean.FanRemItemInfo;
import com.draterio.app.fan.bean.FanUserInfo;
import com.draterio.app.fan.fragment.FanMainFragment;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;

import java.util.List;

public class FanUtils {

    /**
     * 跳转到关注者详情
     * @param context
     */
    public static void openFanInfo(CC context){
        // An empty or missing param ends the call with nothing started.
        String param = (String) context.getParamItem("param");
        if (TextUtils.isEmpty(param)){
            return;
        }
        Context sContext = context.getContext();
        Intent intent = new Intent(sContext, FanMainActivity.class);
        // Starting an activity from a non-activity context needs a new task, so the flag is added
        // only in that case.
        if(!(sContext instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",param);
        sContext.startActivity(intent);
    }
    public static void openFanType(CC context){
        String param = (String) context.getParamItem("param");
        if (TextUtils.isEmpty(param)){
            return;
        }
        Context sContext = context.getContext();
        Intent intent = new Intent(sContext, FanTypeActivity.class);
        if(!(sContext instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",param);
        sContext.startActivity(intent);
    }

    public static Object getFanFragment(CC context) {
        String param = (String) context.getParamItem("param");
        if (TextUtils.isEmpty(param)){
            return null;
        }
        return FanMainFragment.newInstance(param);
    }

    /**
     * Picks the first non-empty of nick name, user name and masked phone, else the placeholder; a
     * null user throws inside the try and also yields the placeholder.
     */
    public static String getMemberName(FanUserInfo mFanUserInfo){
        try {
            if(!TextUtils.isEmpty(mFanUserInfo.nick_name)){
                return mFanUserInfo.nick_name;
            }else if(!TextUtils.isEmpty(mFanUserInfo.usr_name)){
                return mFanUserInfo.usr_name;
            }else if(!TextUtils.isEmpty(mFanUserInfo.mobile_phone)){
                // Masks the middle four of eleven consecutive digits, e.g. "13812345678" becomes
                // "138****5678"; shorter numbers match nothing and come back unchanged.
                return mFanUserInfo.mobile_phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }else{
                return "用户已重置";
            }
        }catch (Exception e){
            return "用户已重置";
        }
    }

    // 显示圆形图片
    public static void setCirclePic(String pic, ImageView iv_coupons_pic, int previewholderImg) {
        // The same drawable serves as placeholder while loading and as the error image, and the
        // circle crop applies to the loaded picture.
        Glide.with(iv_coupons_pic.getContext())
                .load(pic).placeholder(previewholderImg).error(previewholderImg)
                .apply(RequestOptions.circleCropTransform())
                .into(iv_coupons_pic);
    }

    public static void startFansSearch(Context mContext, String param) {
        // The message component's search action is called asynchronously, and its result is not
        // read here.
        CC.obtainBuilder("message")
                .setContext(mContext)
                .setActionName("gotoFansSearch")
                .addParam("param", param)
                .build().callAsync();
    }

    /**
     * Uses the same order as getMemberName but with book name and book mobile, and a null check
     * instead of a catch.
     */
    public static String getRcmName(FanRemItemInfo obj) {
        if (obj == null){
            return "用户已重置";
        }
        if (!TextUtils.isEmpty(obj.nick_name)) {
            return obj.nick_name;
        } else if (!TextUtils.isEmpty(obj.book_name)) {
            return obj.book_name;
        } else if (!TextUtils.isEmpty(obj.book_mobile)) {
            return obj.book_mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return "用户已重置";
    }

    /**
     * Returns null for both a non-zero code and an empty list, so callers cannot tell these apart;
     * result itself must not be null.
     */
    public static List<FanRemItemInfo> getFanRcmData(FanRcmResult result) {
        if (result.code != 0){
            return null;
        }
        if (result.data == null || result.data.size() == 0){
            return null;
        }
        List<FanRemItemInfo> items = result.data;
        if (items.size() > 5){
            // subList is a view backed by result.data, e.g. 8 items give the first 5 without
            // copying.
            items = items.subList(0,5);
        }
        return items;
    }

    public static void setStatusBar(Activity activity) {
        LwStatusBarUtil.setTranslateColor(activity,ContextCompat.getColor(activity, R.color.fan_FFFFFF),0);
    }
}
