/*
 * Persists the whole draft list as one Gson JSON string under a single key in its own preferences
 * file, and reads it back either as a list of DraftBean or as the raw JSON. One Editor is created
 * in the constructor and reused by every write, and each write ends with a synchronous commit().
 */
package com.draterio.app.baseresource.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.baseresource.draftBean.DraftListBean;

import java.util.List;

public class SpListDataSave {
    private SharedPreferences preferences ;
    private SharedPreferences.Editor editor ;
    public static String sp_name = "draft_sp_name" ;
    public static String sp_list = "draft_sp_list";

    public SpListDataSave(Context context) {
        this.preferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE) ;
        this.editor = preferences.edit() ;
    }


    /**
     * True only when a non-empty JSON string is stored; an absent key reads as null and counts as
     * missing.
     */
    public boolean isExitSp(){
       String data =  preferences.getString(sp_list, null) ;
       return !TextUtils.isEmpty(data);
    }

    public void clear(){
        //删除所有已存储的数据
        editor.clear() ;
        editor.commit() ;
    }
    //数据储存
    public void setDataList(DraftListBean datalist) {
        if (null == datalist) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Empties the whole file, so after commit only the draft list key remains; within one
        // commit the clear is applied before the put, so the new list is kept.
        editor.clear();
        editor.putString(sp_list, strJson);
        editor.commit();
    }

    public void clearDraftList() {
        editor.clear();
        editor.commit();
    }

    //数据获取
    public List<DraftBean> getDataList() {
        String strJson = preferences.getString(sp_list, null);
        if (null == strJson) {
            return null;
        }
        Gson gson = new Gson();
        DraftListBean dataList = gson.fromJson(strJson, DraftListBean.class);
        return dataList.getDraftBeanList();
    }

    public String getDataStringList() {
        String strJson = preferences.getString(sp_list, null);
        if (null == strJson) {
            return null;
        }
        return strJson;
    }

}
