/*
 * Keeps one search-history object cached in memory and mirrors it as JSON in shared preferences
 * under the names "rm_search_info" and "rm_box_info". The singleton is built lazily through a
 * holder class and tries to load the stored JSON as it is constructed. Saving replaces both
 * copies, and cleaning empties both. Reading reloads from storage whenever the cache is null.
 */
package com.draterio.app.recommend.search.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.recommend.entity.RmHistoryResult;
import com.draterio.app.util.SharedPreferenceUtil;

/**
 * 搜索结果历史记录保存类
 * */
public class RmHistoryUtil {
    private RmHistoryResult mHistoryInfo;

    public static RmHistoryUtil getInstance() {
        return SpLabelHolder.INSTANCE;
    }

    private static class SpLabelHolder {
        private static final RmHistoryUtil INSTANCE = new RmHistoryUtil();
    }

    private RmHistoryUtil() {
        if (null == mHistoryInfo){
            try {
                // The constructor has no Context, so the process Application is fetched
                // reflectively. Any failure is printed and leaves the cache null for
                // getHistoryInfo to retry.
                Application application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
                String mHistory = SharedPreferenceUtil.getStringValueFromSP(application, "rm_search_info", "rm_box_info", null);
                if (!TextUtils.isEmpty(mHistory)){
                    Gson gson = new Gson();
                    mHistoryInfo  = gson.fromJson(mHistory,RmHistoryResult.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**清除历史搜索*/
    public void cleanHistoryInfo(Context context){
        mHistoryInfo = null;
        SharedPreferenceUtil.deleteValueInSP(context, "rm_search_info", "rm_box_info");
    }
    /**保存历史搜索信息*/
    public void saveHistoryInfo(Context context,RmHistoryResult historyResult){
        mHistoryInfo = historyResult;
        Gson gson = new Gson();
        String historyStr = gson.toJson(mHistoryInfo);
        SharedPreferenceUtil.setStringDataIntoSP(context, "rm_search_info", "rm_box_info", historyStr);
    }
    /**获取保存的历史搜索信息*/
    public RmHistoryResult getHistoryInfo(Context context){
        // A null cache, including one left by cleanHistoryInfo, triggers a reload; if nothing is
        // stored the result stays null.
        if (null == mHistoryInfo){
            String mHistory = SharedPreferenceUtil.getStringValueFromSP(context, "rm_search_info", "rm_box_info", null);
            if (!TextUtils.isEmpty(mHistory)){
                Gson gson = new Gson();
                mHistoryInfo  = gson.fromJson(mHistory,RmHistoryResult.class);
            }
        }
        return mHistoryInfo;
    }
}
