/*
 * Groups static helpers for the settings screens: phone number checks that show a toast on
 * failure, starting the blind box activity, and CC component calls. Those calls sign the user out
 * of IM, analytics and push, and delete the stored member info. The CC calls are asynchronous, and
 * only the callback overload of onDeleteMemberInfo reports back, so nothing else here waits for
 * them to finish.
 */
package com.draterio.app.setting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.setting.R;
import com.draterio.app.setting.ui.activity.StBlindBoxAvy;

import java.util.regex.Pattern;

public class SettingUtil {


    /**
     * Accepts exactly 11 digits starting with 1: 13800000000 matches, while 1380000000 (10 digits)
     * and 23800000000 do not.
     */
    private static Pattern phoneNoPattern = Pattern
            .compile("^(1[0-9])\\d{9}$");

    /**
     * @Description 验证手机号码
     * @Param [phone]
     **/
    public static boolean checkPhoneNum(Context mContext, String phone) {
        // phone must not be null, since trim runs before the empty check. The trimmed copy is what
        // gets checked, so " 13800000000 " passes.
        phone = phone.trim();
        if (TextUtils.isEmpty(phone)) {
            BLToast.showToast(mContext, "手机号码不能为空");
        } else if (SettingUtil.isMobileNO(phone)) {
            return true;
        } else {
            BLToast.showToast(mContext, "手机号码格式不正确");
        }
        return false;
    }

    /**
     * @Description 验证手机号格式
     * @Param [mobileNo]
     **/
    public static boolean isMobileNO(String mobileNo) {
        if (TextUtils.isEmpty(mobileNo)) {
            return false;
        } else {
            // matches requires the whole string to fit the pattern, so spaces or extra characters
            // make it fail.
            return phoneNoPattern.matcher(mobileNo).matches();
        }
    }

    /**
     * 跳转盲盒
     * @param mContext
     */
    public static void openBlindBoxAvy(Context mContext) {
        Intent wkBlindBox = new Intent(mContext, StBlindBoxAvy.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            wkBlindBox.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(wkBlindBox);
    }

    /**
     * 退出IM
     * @param context
     */
    public static void onLoginOutIM(Context context){
        CC.obtainBuilder("tencentIM")
                .setContext(context)
                .setActionName("loginOutIM")
                .build()
                .callAsync();
    }

    /**
     * 退出友盟
     * @param context
     */
    public static void onLoginOutUMeng(Context context){
        CC.obtainBuilder("umengapp")
                .setContext(context)
                .setActionName("analysisProfileSignOff")
                .build()
                .callAsync();
    }

    /**
     * 删除推送的alias
     * @param context
     */
    public static void onDeletePushAlias(Context context){
        // The current member number is read at the moment of the call and sent as the code
        // parameter.
        CC.obtainBuilder("umengapp")
                .setContext(context)
                .setActionName("deleteUmengPushAlias")
                .addParam("code",MemberInfoUtil.getMemberUsrNumId())
                .build()
                .callAsync();
    }

    /**
     * 删除用户信息
     * @param context
     */
    public static void onDeleteMemberInfo(Context context){
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("deleteMemberInfo")
                .build()
                .callAsync();
    }

    public static void onDeleteMemberInfo(Context context,IComponentCallback callback){
        // Same action as the overload above, but the result goes to callback on the main thread,
        // so the caller can act once the deletion finishes.
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("deleteMemberInfo")
                .build()
                .callAsyncCallbackOnMainThread(callback);
    }

    public static void setStatusBar(Activity mActivity){
        LwStatusBarUtil.setTranslateColor(mActivity, ContextCompat.getColor(mActivity, R.color.color_FFFFFF),0);
    }
}
