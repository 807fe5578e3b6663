/*
 * Launches MainActivity and offers small helpers: a camera-permission result as JSON, a
 * network-type string kept in SharedPreferences, the clipboard's text and a substring cut between
 * two markers. The three launch methods share one pattern: build an explicit MainActivity intent,
 * add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, attach extras and start it.
 */
package com.draterio.app.member.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.util.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppViewUtils {

    /**
     * Sends the fixed JSON {"action":"show"} under the "param" extra, the same key openActionPage
     * fills with the caller's string, so MainActivity receives both kinds of request through one
     * extra.
     */
    public static void openMainPage(CC cc) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Context context = cc.getContext();
        Intent intent = new Intent(context, MainActivity.class);
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless a new task is requested.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",json.toString());
        context.startActivity(intent);
    }

    public static void openActionPage(CC cc) {
        String param = (String)cc.getParamItem("param");
        // A null or empty param only shows a toast and launches nothing.
        if (TextUtils.isEmpty(param)) {
            BLToast.showToast(cc.getContext(), "参数不能为空");
            return;
        }
        Context context = cc.getContext();
        Intent intent = new Intent(context, MainActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    /**
     * Unlike the other two launchers, this sends only the isFirstEnter boolean and no "param"
     * extra.
     */
    public static void openMainView(Context context, boolean isFirstEnter) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isFirstEnter", isFirstEnter);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getCameraStatus(CC cc) {
        // The component call's context is cast to Activity, so callers must supply an Activity
        // context; the boolean from AppPermissionUtils is returned as {"isAllowCamera":true} or
        // false.
        boolean isPermissionAllow = AppPermissionUtils.requestCameraPermission((Activity)cc.getContext());
        JSONObject json = new JSONObject();
        try {
            json.put("isAllowCamera", isPermissionAllow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String getNetWorkType(Context context) {
        return SharedPreferenceUtil.getStringValueFromSP(context, "app_net_work", "net_type", "");
    }

    public static void setNetWorkType(Context context, String data) {
        SharedPreferenceUtil.setStringDataIntoSP(context, "app_net_work", "net_type", data);
    }

    public static String getClipboard(Context context) {
        String text = "";
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        Log.e("memberlog", "clipboard.hasPrimaryClip()=" +clipboard.hasPrimaryClip());
        // Only the first item of the primary clip is read, and with no clip the result stays
        // empty.
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            // non-text clips (e.g. images or URIs) have no text
            CharSequence clipText = clip.getItemAt(0).getText();
            text = clipText == null ? "" : clipText.toString();
        }
        return text;
    }

    public static String getStringBetween(String Source, String Before, String After){
        int StartIndex = Source.indexOf(Before);
        // The search for After starts just past the end of Before: for Source "a[b]c", Before "["
        // and After "]" the indices are 1 and 3, giving "b". A missing marker yields an empty
        // string.
        int EndIndex = Source.indexOf(After,StartIndex + Before.length());
        if (StartIndex == -1||EndIndex == -1||EndIndex<=StartIndex){
            //字符串中不包含xx或者不包含yy或者yy在xx之前
            return "";
        } else {
            return Source.substring(StartIndex + Before.length(),EndIndex);
        }
    }

    public static void openUserSexView(Context context) {
    }
}
