/*
 * Lets a page ask the app to dial a phone number. The handler stores "Tel_number" in the number
 * field, then checkPermission opens the system dialer with a tel: URI. That field is the only
 * state shared between the bridge handler and the dialing methods, so it must be set before
 * checkPermission runs. The page is told "success" after the handler runs, whether or not a number
 * was given.
 */
package com.draterio.app.member.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨打电话
 */
public class AppTellPhoneFunction extends AbstractFunction {

    /**
     * Holds the last number received from the page; it keeps its value between calls and is read
     * by checkPermission.
     */
    public String number;
    int REQUEST_CODE_ASK_CALL_PHONE = 0;

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context context) {
        super.registerFunction(bridgeWebView, context);
        openPhone(bridgeWebView, (Activity)context);
    }

    private void openPhone(BridgeWebView bridgeWebView, Activity activity) {
        bridgeWebView.registerFunction("TelNumber#TelCallUp", (handlerName, data, callbackId, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("Tel_number")) {
                    // The value is cast to String, so a numeric Tel_number in the JSON throws
                    // ClassCastException, which the JSONException catch does not handle.
                    number = (String) jsonObject.get("Tel_number");
                    checkPermission(activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSEntity result = new JSEntity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg","成功");
                result.data = jsonObject.toString();
                result.status = "success";
                //这里就是回调h5中的callBack函数
                function.onCall(result, callbackId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void openPhone(Context activity, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, e.g. "12345" becomes "tel:12345".
        Uri data = Uri.parse("tel:" + phoneNumber);
        // 调用系统的拨号服务实现电话拨打功能
        activity.startActivity(new Intent(Intent.ACTION_DIAL, data));
    }

    public void checkPermission(Context context) {
        // Both branches call openPhone, so the dialer opens whether or not CALL_PHONE is granted;
        // ACTION_DIAL itself does not need that permission.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            //未开启权限
            openPhone(context, number);
        }else {
            openPhone(context, number);
        }
    }

    public void requestPermissions(Context context) {
        // Asks for CALL_PHONE with request code 0, and the Context must be an Activity for the
        // cast.
        ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE},REQUEST_CODE_ASK_CALL_PHONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
