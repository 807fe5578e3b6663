/*
 * Sends three member actions (a topic vote, a comment like and a circle join) to backend services
 * through NetworkHelperUtil.queryKLCWApi as POST requests with a JSON string body. Each body
 * carries the member's user code and access token from MemberInfoUtil next to the action's own
 * codes. Results reach the VoteDataCallBack: onSuccess receives the raw data only when it is
 * non-empty, onFailed always receives an empty string, and a success with empty data calls neither
 * method.
 */
package com.draterio.app.recommend.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.callback.VoteDataCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteTopicDataUtils {

    /**
     * Uses org.json, so a JSONException while filling the body is only printed and the request is
     * still sent.
     */
    public static void insertUserVote(Context mContext,String topicCode,String voteCode,VoteDataCallBack<String> callBack){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("topic_code",topicCode);
            jsonObject.put("vote_code",voteCode);
            jsonObject.put("user_code",MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicVoteService.insertUserVote", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // An empty success body reaches neither callback method, so a caller waiting on
                // one of them gets no answer.
                if (!TextUtils.isEmpty(data)){
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                callBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    public static void recommentLikesChange(String code, VoteDataCallBack<String> callBack){
        JsonObject jsonObject = new JsonObject();
        try {
            // Builds a Gson JsonObject with the token, code, user code, device id and a fixed
            // activity_type of 2.
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("code", code);
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId());
            jsonObject.addProperty("activity_type", 2);// 评论点赞
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // Every success response is logged at error level under the tag dev_user before
                // the empty check.
                Log.e("dev_user","评论点赞="+data);
                if (!TextUtils.isEmpty(data)){
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                callBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Posts the user code, circle code and token to the circle join service, with the same
     * callback rules as the other two methods.
     */
    public static void joinCircleChange(String circleCode, VoteDataCallBack<String> callBack){
        JsonObject jsonObject = new JsonObject();
        try {
           jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("circle_code", circleCode);
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.join", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                if (!TextUtils.isEmpty(data)){
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                callBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }
}
