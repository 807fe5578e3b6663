/*
 * Fetches paged circle and topic lists: each method builds a JSON request body, posts it through
 * NetworkHelper.queryKLCWApi under a service name, parses the string reply with Gson, and hands
 * the entity's data to a CircleDataCallBack. Both methods follow the same shape, with a fixed page
 * size of ten, and the isRefresh flag is not read by either.
 */
package com.aliyun.svideo.base.utils;

import android.text.TextUtils;

import com.aliyun.svideo.base.Entity.CircleSelectEntity;
import com.aliyun.svideo.base.Entity.TopicSelectEntity;
import com.aliyun.svideo.base.pop.CircleDataCallBack;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子 话题 数据请求
 */
public class CircleDataUtils{

    /**
     * Requests one page of circles, adding a search condition only when the keyword is non-empty;
     * the page number is passed through as given.
     */
    public static void getCircleList(boolean isRefresh, int mPageNumber, String searchKeyWord, CircleDataCallBack<CircleSelectEntity.DataBean> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page size is sent as the string "10", while page_num goes in as an int.
            jsonObject.put("page_size", "10");
            jsonObject.put("page_num", mPageNumber);
            if (!TextUtils.isEmpty(searchKeyWord)) {
                jsonObject.put("search_condition", searchKeyWord);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were already put.
            e.printStackTrace();
        }
        NetworkCallback<String> requestCallback = new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cr,String data) {
                // On an empty reply neither callback method is called, so the caller gets no
                // answer for this page.
                if (!TextUtils.isEmpty(data)) {
                    CircleSelectEntity circleEntity = new Gson().fromJson(data, CircleSelectEntity.class);
                    // Only a code of 0 yields data; any other code still reports onSuccess but
                    // with null, so callers must treat null as a rejected result.
                    if (circleEntity.code == 0) {
                        callBack.onSuccess(circleEntity.data);
                    }else {
                        callBack.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailed(CCResult cr) {
                // Transport failures reach the caller as onFailed with a null argument, carrying
                // no detail from the result.
                callBack.onFailed(null);
            }

            @Override
            public void onFinally(CCResult cr) {

            }
        };
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.findhomeCircleListNew",jsonObject.toString(),"post", requestCallback);
    }

    /**
     * Requests one page of topics in the given circle; the extra filters are sent as fixed strings
     * on every call.
     */
    public static void getTopicList(boolean isRefresh, int mPageNumber, String mCircleCode, CircleDataCallBack<TopicSelectEntity.DataBean> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_size", "10");
            jsonObject.put("page_num", mPageNumber);
            jsonObject.put("circle_code", mCircleCode);
            jsonObject.put("exclude_end_topic", "1");
            jsonObject.put("topic_type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkCallback<String> requestCallback = new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cr,String data) {
                if (!TextUtils.isEmpty(data)) {
                    TopicSelectEntity circleEntity = new Gson().fromJson(data, TopicSelectEntity.class);
                    if (circleEntity.code == 0) {
                        // The reply is handled exactly as in getCircleList: data on code 0, null
                        // otherwise.
                        callBack.onSuccess(circleEntity.data);
                    }else {
                        callBack.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailed(CCResult cr) {
                callBack.onFailed(null);
            }

            @Override
            public void onFinally(CCResult cr) {

            }
        };
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppTopicService.queryTopicDetailByCircleCode",jsonObject.toString(),"post", requestCallback);
    }

}
