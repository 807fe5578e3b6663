/*
 * Group membership calls that combine the IM SDK with the app's backend. Joining first joins the
 * group through V2TIMManager and reports the join to the backend only after that succeeds; leaving
 * and fetching share info go only to the backend. Each request body is a JSON object holding the
 * external group id plus the current member's number id and access token from MemberInfoUtil.
 * Callers are told only about success, and every failure path is either logged or ignored.
 */
package com.tencent.qcloud.im.utils;

import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.util.Callback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.im.bean.ImGroupJoinResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNetUtils {

    public static void joinGroup(String mGroupId, String inviteUsrNumId, final Callback callback){
        // Joins with an empty request message. The backend call is nested in onSuccess, so it
        // never runs when the SDK join fails.
        V2TIMManager.getInstance().joinGroup(mGroupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                JSONObject params = new JSONObject();
                try {
                    params.put("external_group_id", mGroupId);
                    params.put("invite_usr_num_id", inviteUsrNumId);
                    params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                    params.put("access_token", MemberInfoUtil.getMemberToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                NetworkHelperUtil.queryKLCWApi(
                        "xdl.app.content.group.join", params.toString(), "post", new NetworkCallback<String>() {
                            @Override
                            public void onFailed(CCResult ccResult) {
                            }

                            @Override
                            public void onSuccess(CCResult ccResult, String s) {
                                Log.e("licc", "joinGroup=" + s);
                                // The response is parsed into ImGroupJoinResult, and only code 0
                                // triggers callback. Other codes, request failures and SDK errors
                                // leave the caller without any notification.
                                ImGroupJoinResult groupJoinResult = new Gson().fromJson(s, ImGroupJoinResult.class);
                                if (groupJoinResult.code == 0){
                                    callback.callback();
                                }
                            }

                            @Override
                            public void onFinally(CCResult ccResult) {

                            }
                        }
                );
            }

            @Override
            public void onError(int i, String s) {
                Log.e("licc", "joinGroup onError=" + s);
            }
        });
    }

    /**
     * Leaving only notifies the backend, and no IM SDK quit call is made here. The same code-0
     * rule decides whether callback runs.
     */
    public static void outGroup(String groupId, final Callback callback){
        JSONObject params = new JSONObject();
        try {
            params.put("external_group_id", groupId);
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(
                "xdl.app.content.group.quite", params.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onFailed(CCResult ccResult) {
                    }

                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        Log.e("licc", "outGroup=" + s);
                        ImGroupJoinResult groupJoinResult = new Gson().fromJson(s, ImGroupJoinResult.class);
                        if (groupJoinResult.code == 0){
                            callback.callback();
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                }
        );
    }

    /**
     * The raw response string is passed to callBack without being parsed or checked, so the caller
     * must inspect its result code itself. A failed request never calls callBack.
     */
    public static void getShareGroupInfo(String groupId, final CommendCallBack<String> callBack){
        JSONObject params = new JSONObject();
        try {
            params.put("external_group_id", groupId);
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(
                "xdl.app.content.group.share", params.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onFailed(CCResult ccResult) {
                    }

                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        Log.e("licc", "getShareGroupInfo=" + s);
                        callBack.onSuccess(s);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                }
        );
    }
}
