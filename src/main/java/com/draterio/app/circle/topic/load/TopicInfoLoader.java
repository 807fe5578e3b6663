/*
 * Loads the topic named by the topic_code read from the screen's param JSON, for the current
 * member, and returns it as a ClTopicCtVtResult. With no code, it returns a new result without
 * making a request. Otherwise the reply's "result" string is parsed again by Gson, and the whole
 * reply is parsed when that field cannot be read.
 */
package com.draterio.app.circle.topic.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.circle.bean.ClTopicCtVtDtl;
import com.draterio.app.circle.bean.ClTopicCtVtResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题信息: the topic being edited (content or vote topic, with its vote options). The screens
 * pass their "param" JSON; with no topic code (a new topic) nothing is asked and an empty result
 * is answered.
 */
public class TopicInfoLoader implements GroupedDataLoader<ClTopicCtVtResult> {

    public static final String KEY_TOPIC_INFO = "TopicInfoLoader";

    private String mTopicCode;

    public TopicInfoLoader(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            mTopicCode = new Gson().fromJson(topic, ClTopicCtVtDtl.class).topic_code;
        }
    }

    @Override
    public ClTopicCtVtResult loadData() {
        if (TextUtils.isEmpty(mTopicCode)) {
            // Nothing is requested for a new topic; the caller gets a fresh ClTopicCtVtResult
            // instead of null.
            return new ClTopicCtVtResult();
        }
        String result = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTopicVoteService.getTopicVote",
                getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                result = (String) new JSONObject(result).get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result, ClTopicCtVtResult.class);
    }

    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("topic_code", mTopicCode);
            // The member's user num id is sent under the name user_code.
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return KEY_TOPIC_INFO;
    }
}
