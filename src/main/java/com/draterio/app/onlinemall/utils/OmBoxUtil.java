/*
 * A singleton cache of MallHistoryInfo backed by one SharedPreferences entry stored as Gson JSON.
 * The constructor preloads the entry, and getHistoryInfo reloads it whenever the cache is null.
 * saveHistoryInfo and cleanHistoryInfo each update both the cache and the stored entry.
 */
package com.draterio.app.onlinemall.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.onlinemall.bean.MallHistoryInfo;
import com.draterio.app.util.SharedPreferenceUtil;

import java.lang.reflect.Method;

public class OmBoxUtil {

    private MallHistoryInfo mHistoryInfo;

    private OmBoxUtil() {
        if (mHistoryInfo == null) {
            try {
                // 通过反射获取当前 Application
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getMethod("currentApplication");
                Application app = (Application) currentApplication.invoke(null);
                String spInfo = SharedPreferenceUtil.getStringValueFromSP(app, "online_search_info", "online_box_info", null);
                if (!TextUtils.isEmpty(spInfo)) {
                    mHistoryInfo = new Gson().fromJson(spInfo, MallHistoryInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class SpLabelHolder{
        /**
         * The holder class is initialized only on the first getInstance call, and JVM class
         * initialization makes that creation happen once across threads.
         */
        private static final OmBoxUtil INSTANCE = new OmBoxUtil();
    }

    public static OmBoxUtil getInstance() {
        return SpLabelHolder.INSTANCE;
    }

    public void cleanHistoryInfo(Context context) {
        // Nulling the cache first makes the next getHistoryInfo re-read storage, where it finds
        // nothing and returns null.
        mHistoryInfo = null;
        SharedPreferenceUtil.deleteValueInSP(context, "online_search_info", "online_box_info");
    }

    public void saveHistoryInfo(Context context, MallHistoryInfo info) {
        mHistoryInfo = info;
        SharedPreferenceUtil.setStringDataIntoSP(context,
                "online_search_info",
                "online_box_info", new Gson().toJson(mHistoryInfo));
    }

    public MallHistoryInfo getHistoryInfo(Context context) {
        // Returns null when nothing is stored or the stored string is empty.
        if (mHistoryInfo == null) {
            String spInfo = SharedPreferenceUtil.getStringValueFromSP(context, "online_search_info", "online_box_info", null);
            if (!TextUtils.isEmpty(spInfo)) {
                mHistoryInfo = new Gson().fromJson(spInfo, MallHistoryInfo.class);
            }
        }
        return mHistoryInfo;
    }
}
