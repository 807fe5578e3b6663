/*
 * Helpers for the UnionPay plugin and for opening a WeChat mini program. Two methods put pay data
 * and mode into a Bundle and pass it to UPPayAssistEx.startPayV2. One checks by package name
 * whether an app is installed. One maps the plugin's result Intent onto the three result
 * constants, and the bridge activity hands that value to its listener.
 */
package com.draterio.app.lib.thirdpay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.draterio.app.lib.network.NetworkConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

public class UnionPayUtils {
    public static final String MODE_PROD = "00";
    public static final String MODE_TEST = "01";
    public static final String PAY_RESULT_CANCEL = "cancel";
    public static final String PAY_RESULT_FAIL = "fail";
    public static final String PAY_RESULT_SUCCESS = "success";

    /**
     * str is the pay data and str2 the mode, stored under "paydata" and "ex_mode"; an exception
     * from the plugin call reaches the caller.
     */
    public static void startPay(Activity activity, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("ex_mode", str2);
        bundle.putString("paydata", str);
        UPPayAssistEx.startPayV2(activity, bundle);
    }

    public static void startPayV2(Activity activity, String str, String str2, String str3, String str4) {
        Bundle bundle = new Bundle();
        bundle.putString("ex_mode", str2);
        bundle.putString("paydata", str);
        // Optional keys: a null argument leaves the key out of the Bundle instead of storing null.
        if (str3 != null) {
            bundle.putString("se_type", str3);
        }
        if (str4 != null) {
            bundle.putString("signData", str4);
        }
        UPPayAssistEx.startPayV2(activity, bundle);
    }

    public static boolean isAppInstalled(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                // Flag 0 asks for no extra details; an absent package makes getPackageInfo throw,
                // and the catch returns false, as for a null context or empty name.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 0);
                if (packageInfo != null) {
                    return true;
                }
                return false;
            } catch (Exception unused) {
            }
        }
        return false;
    }

    public static String parsePayResult(Intent intent) {
        // Matching ignores case and returns the constant, so "SUCCESS" comes back as "success";
        // any other value, a missing key, or a null intent or extras gives an empty string.
        if (!(intent == null || intent.getExtras() == null)) {
            String string = intent.getExtras().getString("pay_result");
            if (PAY_RESULT_SUCCESS.equalsIgnoreCase(string)) {
                return PAY_RESULT_SUCCESS;
            }
            if (PAY_RESULT_FAIL.equalsIgnoreCase(string)) {
                return PAY_RESULT_FAIL;
            }
            if (PAY_RESULT_CANCEL.equalsIgnoreCase(string)) {
                return PAY_RESULT_CANCEL;
            }
        }
        return "";
    }

    public static void onResp(BaseResp baseResp) {
    }

    public static void jumpWxPayApplets(Activity activity, String str) {
        // The app id and mini program user name are the literal strings shown; the path comes from
        // str and the program type from NetworkConfig.
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(activity, "WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_USER_NAME";
        req.path = str;
        req.miniprogramType = NetworkConfig.getMiniProgramType();
        createWXAPI.sendReq(req);
    }
}
