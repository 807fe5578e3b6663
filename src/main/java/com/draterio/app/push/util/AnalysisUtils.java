/*
 * Wraps the MobclickAgent analytics calls and finds the app's launch activity through the package
 * manager. getLauncherClassName relies on getLauncherComponentName and turns a missing launch
 * intent into an empty string. The event helper cleans up its inputs before forwarding them.
 */
package com.draterio.app.push.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalysisUtils {

    /**
     * 获取主界面全路径类名
     * @param context
     * @return
     */
    public static String getLauncherClassName(Context context) {
        ComponentName cn = getLauncherComponentName(context);
        // A package with no launch intent gives a null component, so callers get "" instead of
        // null.
        if (cn == null) {
            return "";
        }
        return cn.getClassName();
    }

    /**
     * 获取主界面的组件包
     * @param context
     * @return
     */
    public static ComponentName getLauncherComponentName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent =  pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            return intent.getComponent();
        } else {
            return null;
        }
    }

    public static void onProfileSignIn(String provider, String puid) {
        // An empty or null provider selects the one-argument overload, so only the user id is
        // reported.
        if(TextUtils.isEmpty(provider)) {
            MobclickAgent.onProfileSignIn(puid);
        } else {
            MobclickAgent.onProfileSignIn(provider, puid);
        }
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 统计数值
     * @param context
     * @param eventID
     * @param map
     */
    public static void onEventObject(Context context, String eventID, Map<String, Object> map) {
        if(context == null || TextUtils.isEmpty(eventID)) {
            return ;
        }
        if (map == null) {
            map =new HashMap<String, Object>();
        }
        // The event id is also stored as both key and value in the map. A map passed in by the
        // caller is changed in place.
        map.put(eventID, eventID);
        MobclickAgent.onEventObject(context, eventID, map);
    }

}
