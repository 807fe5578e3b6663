/*
 * Exposes the JS bridge call "AppContext#fetchDeviceNumber", which answers the page with the
 * phone's telephony identifier. registerFunction casts the context to an Activity and registers a
 * handler. Each call checks the phone permission through AppPermissionUtils, reads the identifier
 * with getDeviceId, and replies through setResult as {"deviceNo": ...} with status "success". The
 * page gets that same success reply with an empty deviceNo when the permission check returns false
 * or no identifier is found.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draterio.app.member.utils.AppPermissionUtils;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 设备码
 */
public class AppDeviceNumberFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    // The cast requires the bridge to be registered with an Activity; any other Context throws
    // ClassCastException here.
    Activity activity = (Activity) context;
    onDeviceNumber(webView, activity);
  }

  private void onDeviceNumber(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "AppContext#fetchDeviceNumber",
        (name, data, callbackId, iJSCallFunction) -> {
          // The page's data argument is passed along but getDeviceNumber never reads it, so any
          // payload gives the same answer.
          String deviceNo = getDeviceNumber(activity, data);
          setResult(iJSCallFunction, callbackId, deviceNo);
        });
  }

  private String getDeviceNumber(Activity activity, String data) {
    // The telephony service is queried only when requestPhonePermission returns true. Otherwise ""
    // is returned and still reported as success.
    if (AppPermissionUtils.requestPhonePermission(activity)) {
      return getDeviceId(activity);
    }
    return "";
  }

  private void setResult(IJSCallFunction iJSCallFunction, String callbackId, String deviceNo) {
    try {
      JSEntity jsEntity = new JSEntity();
      JSONObject object = new JSONObject();
      object.put("deviceNo", deviceNo);
      jsEntity.data = object.toString();
      jsEntity.status = "success";
      iJSCallFunction.onCall(jsEntity, callbackId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the first non-empty value in this order: getDeviceId, then on API 26 and above
   * getImei, then getMeid. A SecurityException from any of them is printed and gives "". Being
   * static, it can be called without a bridge instance.
   */
  public static String getDeviceId(Context context) {
    String deviceId = "";
    TelephonyManager telephonyManager = getTelephonyManager(context);

    try {
      // 优先获取 DeviceId，26 及以后依次尝试 IMEI、MEID
      deviceId = telephonyManager.getDeviceId();
      if (!TextUtils.isEmpty(deviceId)) {
        return deviceId;
      }

      // The IMEI and MEID accessors exist only from Android O (API 26), so older devices stop
      // after getDeviceId.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        deviceId = telephonyManager.getImei();
        if (!TextUtils.isEmpty(deviceId)) {
          return deviceId;
        }

        deviceId = telephonyManager.getMeid();
        if (!TextUtils.isEmpty(deviceId)) {
          return deviceId;
        }
      }
    } catch (SecurityException e) {
      e.printStackTrace();
    }
    return "";
  }

  private static TelephonyManager getTelephonyManager(Context context) {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }
}
