/*
 * Lets a page start a task. Task type, id, jump mode, jump URL and a view time are read from the
 * page's JSON and handed to IntegralUtils.webTaskStartAllView, which performs the jump. The
 * handler never calls function, so this bridge call sends no reply to the page, and the completion
 * listener it passes along does nothing.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTaskListJumpFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context context) {
        super.registerFunction(bridgeWebView, context);
        openTaskListView(bridgeWebView, (Activity)context);
    }

    //执行任务跳转
    private void openTaskListView(BridgeWebView bridgeWebView, Activity activity) {
        bridgeWebView.registerFunction("KLMissionCenter#doRaffleTask", (handlerName, data, callbackId, function) -> {

            // Every field defaults to empty or 0, so a missing key, or JSON that fails to parse,
            // still reaches webTaskStartAllView with those defaults.
            String taskType = "";
            String taskId = "";
            String jumpMode = "";
            String jumpUrl = "";
            int viewTime = 0;

            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("taskType")){
                    taskType = jsonObject.getString("taskType");
                }
                if (jsonObject.has("taskId")){
                    taskId = jsonObject.getString("taskId");
                }
                if (jsonObject.has("jumpMode")){
                    jumpMode = jsonObject.getString("jumpMode");
                }

                if (jsonObject.has("jumpUrl")){
                    jumpUrl = jsonObject.getString("jumpUrl");
                }
                // viewTime arrives as a string and is converted with Integer.valueOf, e.g. "15"
                // gives 15, while an empty string leaves 0. Text that is not a whole number raises
                // NumberFormatException, which the JSONException catch below does not handle.
                if (jsonObject.has("viewTime")){
                    String viewstr = jsonObject.getString("viewTime");
                    if (!TextUtils.isEmpty(viewstr)){
                        viewTime =Integer.valueOf(viewstr);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

           // The listener's onSuccess is empty, so finishing the task triggers nothing here.
           IntegralUtils.webTaskStartAllView(activity, taskType,taskId, jumpMode, jumpUrl,viewTime, new IntegralUtils.finishInviteCallBackListener() {
                @Override
                public void onSuccess() {

                }
            });
        });
    }


    /**
     * Builds a success reply from an address bean with the keys "result", "mobile", "full_adr",
     * "adr_num_id" and "receiver"; exceptions are printed and no reply is sent.
     */
    private void setResult(IJSCallFunction function, String callId, AddressInfoNewBean addressInfoEntity) {
        try {
            JSEntity result = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", "success");
            jsonObject.put("mobile", addressInfoEntity.mobile);
            jsonObject.put("full_adr", addressInfoEntity.full_adr);
            jsonObject.put("adr_num_id", addressInfoEntity.adr_num_id);
            jsonObject.put("receiver", addressInfoEntity.receiver);
            result.data = jsonObject.toString();
            result.status = "success";
            function.onCall(result, callId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
