/*
 * Stores one publish draft as a Gson-serialised DraftBean string under a single key in its own
 * private SharedPreferences file. Writes clear the file and commit synchronously, and
 * PublishVideoUtils.updateDraftBean checks, clears and rewrites it.
 */
package com.aliyun.svideo.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;

public class SpPublishDataSave {

    //保存草稿sp文件名
    public static String sp_name = "publish_sp_name";
    //保存草稿sp内容 简介
    public static String sp_publish = "publish_sp_data";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SpPublishDataSave(Context mContext) {
        preferences = mContext.getSharedPreferences(sp_name,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 判断是否存在 发布信息
     */
    public boolean isPublishExitSp() {
        // An empty stored string counts as no stored draft.
        String warnningTip = preferences.getString(sp_publish, null);
        return !TextUtils.isEmpty(warnningTip);
    }

    /**
     * 草稿箱 删除全部
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * 保存草稿箱数据
     */
    public void savePublishDraft(DraftBean mDraftBean) {
        if (mDraftBean == null) {
            return;
        }
        String strJson = new Gson().toJson(mDraftBean);
        // Clearing first makes the new draft replace any earlier one.
        editor.clear();
        editor.putString(sp_publish, strJson);
        editor.commit();
    }


    /**
     * 获取草稿箱内容数据
     */
    public String getDataStringPublish() {
        // Returns the raw JSON, or null when nothing is stored.
        String strJson = preferences.getString(sp_publish, null);
        if (strJson == null) {
            return null;
        }
        return strJson;
    }
}
