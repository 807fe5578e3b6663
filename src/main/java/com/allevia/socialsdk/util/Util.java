/*
 * Static helpers for an Android share feature: storage-permission checks and requests,
 * blank-string tests, launching another installed app by package name, lowercase hex MD5 digests,
 * and recording a share with a remote service. Most helpers are independent and keep no state. The
 * two shareSave overloads follow the same path: check the member's login and employee id through
 * MemberInfoUtil, build a JSON body, and post it through NetworkHelper. Their callbacks only log
 * the outcome, so callers get no result back.
 */
package com.allevia.socialsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    public static final String TAG = "Util";

    /**
     * Below API 23, permissions are granted at install time, so the runtime check is skipped and
     * true is returned.
     */
    public static boolean hasPermission(Context ctx, String per) {
        return Build.VERSION.SDK_INT < 23 || ctx.checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns whether both storage permissions are already granted. If either is missing, the
     * system prompt is shown with request code 100 and false is returned at once. The user's
     * answer arrives later through the activity's permission-result callback, so a false result
     * does not mean the user refused.
     */
    public static boolean requestPermission(Activity activity){
        if(Build.VERSION.SDK_INT < 23){
            return true;
        }
        boolean read_pre = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean write_pre = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!read_pre || !write_pre) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
        return read_pre && write_pre;
    }

    /**
     * True as soon as one argument is null or has zero length, so ("a", "", "b") gives true. With
     * no arguments the loop never runs, and the result is false.
     */
    public static boolean isAnyEmpty(String... strs) {
        boolean result = false;
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Any exception while resolving or starting the launch intent is printed and turned into
     * false. True only means startActivity returned without throwing.
     */
    public static boolean openApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hashes the UTF-8 bytes of the input and returns 32 lowercase hex characters, or "" if MD5 or
     * UTF-8 is unavailable. A null input makes getBytes throw a NullPointerException, which this
     * catch does not handle.
     */
    public static String getMD5(String string) {
        try {
            //获取md5摘要对象
            MessageDigest instance = null;
            instance = MessageDigest.getInstance("MD5");
            //对字符串计算摘要，返回字节数组
            byte[] digest = instance.digest(string.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                //获取低八位有效值
                int i = b & 0xff;
                //将整数转化为16进制
                String hexString = Integer.toHexString(i);
                // toHexString drops leading zeros, so a byte of 10 gives "a" and needs a "0" in
                // front to make "0a". Without it, the digest would be shorter than 32 characters.
                if (hexString.length() == 1) {
                    //如果是一位的话，补0
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Does nothing unless the member is logged in and has a non-empty employee id. Otherwise it
     * posts one SHARE relation for the item, with distribut_type 0.
     */
    public static void shareSave(String itemId) {
            if(!MemberInfoUtil.isLogin()){
                return;
            }
        if(MemberInfoUtil.getEmployeeId().isEmpty()){
            return;
        }
            // If a put throws, the exception is only printed, and the request is still sent with
            // whatever fields were added before the failure.
            JSONObject jb = new JSONObject();
            try {
                jb.put("distribut_type", 0);
                if(!MemberInfoUtil.getEmployeeId().isEmpty()){
                    jb.put("employee_id", MemberInfoUtil.getEmployeeId());
                }
                jb.put("share_user_id", MemberInfoUtil.getMemberUsrNumId());
                jb.put("item_num_id", itemId);
                jb.put("relation_type", "SHARE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelper.queryKLCWApi("cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations", jb.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String response) {
                    // The reply is parsed into XEntity, and only code 0 is logged as success.
                    // Other codes are ignored without any log.
                    XEntity json = new Gson().fromJson(response, XEntity.class);
                    if (json.code == 0) {
                        Log.e("lcc", "share save success");
                    }
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    Log.e("lcc", "bind failed");
                }

                @Override
                public void onFinally(CCResult ccResult) {

                }
            });
    }

    /**
     * Same request as the single-argument overload, plus goods_name, which is always sent, and
     * delivery_type, which is sent only when spjlx_fwjlx is non-empty.
     */
    public static void shareSave(String itemId, String goodsName, String spjlx_fwjlx) {
          if(!MemberInfoUtil.isLogin()){
                return;
            }
        if(MemberInfoUtil.getEmployeeId().isEmpty()){
            return;
        }
            JSONObject jb = new JSONObject();
            try {
                jb.put("distribut_type", 0);
                if(!MemberInfoUtil.getEmployeeId().isEmpty()){
                    jb.put("employee_id", MemberInfoUtil.getEmployeeId());
                }
                jb.put("share_user_id", MemberInfoUtil.getMemberUsrNumId());
                jb.put("item_num_id", itemId);
                jb.put("relation_type", "SHARE");
                if (!TextUtils.isEmpty(spjlx_fwjlx)) {
                    jb.put("delivery_type", spjlx_fwjlx);
                }
                jb.put("goods_name", goodsName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the complete request body before it is sent.
            Log.e("licc", "share save param=" + jb.toString());
            NetworkHelper.queryKLCWApi("cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations", jb.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult ccResult, String response) {
                    XEntity json = new Gson().fromJson(response, XEntity.class);
                    if (json.code == 0) {
                        Log.e("licc", "share save success");
                    }
                }

                @Override
                public void onFailed(CCResult ccResult) {
                    Log.e("lcc", "bind failed");
                }

                @Override
                public void onFinally(CCResult ccResult) {

                }
            });

    }
}
