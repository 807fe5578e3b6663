/*
 * Persists the whole draft box as one Gson-serialised DraftListBean string under a single key in a
 * private SharedPreferences file. Each write commits synchronously and clears the file first, so
 * the file only ever holds that one key. Readers get null when nothing has been stored.
 */
package com.aliyun.svideo.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.baseresource.draftBean.DraftListBean;

import java.util.List;

public class SpListDataSave {

    //保存草稿sp文件名
    public static String sp_name = "draft_sp_name";
    //保存草稿sp内容 简介
    public static String sp_list = "draft_sp_list";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SpListDataSave(Context mContext) {
        preferences = mContext.getSharedPreferences(sp_name,
                Context.MODE_PRIVATE);
        // One editor is created here and reused by every write.
        editor = preferences.edit();
    }

    /**
     * 判断是否存在 草稿箱数据
     */
    public boolean isExitSp() {
        // An empty stored string counts as no drafts.
        String warnningTip = preferences.getString(sp_list, null);
        return !TextUtils.isEmpty(warnningTip);
    }

    /**
     * 草稿箱 删除全部
     */
    public void clear() {
        // Removes every key in this preferences file, which holds only the draft list.
        editor.clear();
        editor.commit();
    }

    /**
     * 保存草稿箱List数据
     */
    public void setDataList(DraftListBean mDraftBean) {
        if (mDraftBean == null) {
            return;
        }
        String strJson = new Gson().toJson(mDraftBean);
        // Clearing before the put makes the new list replace anything stored.
        editor.clear();
        editor.putString(sp_list, strJson);
        editor.commit();
    }
    /**
     * 清除草稿箱数据
     */
    public void clearDraftList(){
        editor.clear();
        editor.commit();
    }

    /**
     * 获取草稿箱List数据
     */
    public List<DraftBean> getDataList() {
        // Returns null when nothing is stored; otherwise the JSON is parsed back into a
        // DraftListBean.
        String strJson = preferences.getString(sp_list, null);
        if (strJson == null) {
            return null;
        }
        DraftListBean bean = new Gson().fromJson(strJson, DraftListBean.class);
        return bean.getDraftBeanList();
    }

    /**
     * 获取草稿箱List数据
     */
    public String getDataStringList() {
        String strJson = preferences.getString(sp_list, null);
        if (strJson == null) {
            return null;
        }
        return strJson;
    }
}
