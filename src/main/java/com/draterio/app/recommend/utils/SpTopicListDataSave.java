/*
 * Caches one TopicEntity as Gson JSON under a single key in the private topic_sp_name preferences
 * file. Each instance opens the file and one editor when it is built. Every write clears the whole
 * file and commits synchronously, so only the latest list is kept.
 */
package com.draterio.app.recommend.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.entity.TopicEntity;

import java.util.List;

/**
 * 保存话题列表数据
 */
public class SpTopicListDataSave {
    public static String sp_list = "topic_sp_list";
    public static String sp_name = "topic_sp_name";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SpTopicListDataSave(Context mContext) {
        preferences = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * True when the cached JSON string exists and is non-empty.
     */
    public boolean isExitSp(){
        return !TextUtils.isEmpty(preferences.getString(sp_list, null));
    }

    public void clear(){
        editor.clear();
        editor.commit();
    }

    //缓存话题列表
    public void setDataList(TopicEntity draftEntity) {
        if (draftEntity == null) {
            return;
        }
        String dataList = new Gson().toJson(draftEntity);
        // Clearing first drops every other key before the new JSON is stored. A null entity
        // returns above and leaves the cache unchanged.
        editor.clear();
        editor.putString(sp_list, dataList);
        editor.commit();
    }

    //删除缓存在sp的话题数据
    public void clearDraftList() {
        // Works the same as clear(): it removes every entry in this preferences file.
        editor.clear();
        editor.commit();
    }

    //获取话题数据列表
    public List<AppTopicDetailDto> getDataList() {
        // Returns null when nothing is cached. Otherwise it parses the JSON back into a
        // TopicEntity and returns whatever getList gives.
        String content = preferences.getString(sp_list, null);
        if (null == content) {
            return null;
        }
        TopicEntity topicEntity = new Gson().fromJson(content, TopicEntity.class);
        return topicEntity.getList();
    }

    public String getDataStringList(){
        String content = preferences.getString(sp_list, null);
        if (null == content) {
            return null;
        }
        return content;
    }
}
