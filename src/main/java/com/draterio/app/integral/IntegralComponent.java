/*
 * Takes named actions through the CC component-call framework and routes each one to an
 * integral-module operation. Three actions open screens through IntegralUtils: integral info, the
 * mall home, or a redemption detail. The fourth reports a finished task to one of two server
 * endpoints, chosen by the static BroseTaskIdData.taskType value. Each report sends the member id
 * and access token from MemberInfoUtil and only logs the reply. Every branch of onCall answers the
 * caller with CCResult before any network reply arrives.
 */
package com.draterio.app.integral;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.IntegralEarnPoints;
import com.draterio.app.integral.bean.IntegralEntity;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.integral.view.IgTaskPopup;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分模块 Component
 */
public class IntegralComponent implements IComponent {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        // CC finds this component by this exact name, so callers must use "integralComponent" with
        // the same case.
        return "integralComponent";
    }

    /**
     * 积分模块的对外入口
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        // TextUtils.equals compares case-sensitively and treats a null action as not matching, so
        // a null action falls through to the error branch.
        if (TextUtils.equals(actionName,"integralInfo")){
            IntegralUtils.openIntegralInfo(cc);
            // The result is sent right after the screen is started, so the caller learns only that
            // the action was dispatched.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if (TextUtils.equals("integralDialog",actionName)){//任务完成
            // A taskType of 1 sends the report to the browse-task endpoint; any other value goes
            // to the integral-task endpoint.
            if (BroseTaskIdData.taskType == 1){
                // The param item is cast to String; a null param passes the cast and is simply
                // left out of the request body.
                goTaskBrose(cc.getContext(),(String)cc.getParamItem("param"));
            }else {
                goTaskIntegral(cc.getContext(),(String)cc.getParamItem("param"));
            }

            // Success is reported at once, without waiting for the network call, whose outcome is
            // only logged.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        else if (TextUtils.equals("integralMallHome",actionName)){
            IntegralUtils.startIntegralMall(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        else if (TextUtils.equals("integralExchangeDetail",actionName)){
            // The third argument is passed as an empty string.
            IntegralUtils.startRedeemDetail(cc.getContext(),(String)cc.getParamItem("param"),"");
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        else {
            // Unknown or null action names still get a result, an error, so the caller is never
            // left waiting.
            CC.sendCCResult(cc.getCallId(), CCResult.error("actionName not specified"));
        }
        // Returning false tells CC that the result was already sent inside this call, so it does
        // not wait for a later asynchronous sendCCResult.
        return false;
    }

    /**
     * 领取积分
     */
    private void onCollarIntegral(CC cc){
        Context context = cc.getContext();
        String param = (String)cc.getParamItem("param");
        // A null or empty param ends the method before any parsing.
        if (TextUtils.isEmpty(param)){
            return;
        }

        // Gson yields null for input holding only whitespace, hence the check below; malformed
        // JSON throws instead of returning null.
        IntegralEarnPoints integralEarnPoints = new Gson().fromJson(param,IntegralEarnPoints.class);
        if (integralEarnPoints == null){
            return;
        }

    }

    /**
     * 上报浏览任务完成
     */
    private void goTaskBrose(Context context,String taskId) {
        // The request body is a JSON object carrying the member's id and access token.
        JSONObject jschild = new JSONObject();
        try {
            jschild.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jschild.put("access_token", MemberInfoUtil.getMemberToken());
            // task_id is left out entirely when taskId is null or empty, rather than being sent as
            // an empty value.
            if (!TextUtils.isEmpty(taskId)){
                jschild.put("task_id", taskId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the object's JSON text to the browse-task finish endpoint.
        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.task.finish", jschild.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc","goTask回调"+s);
            }

            // onFailed and onFinally do nothing, so a failed report shows nothing to the user and
            // writes nothing to the log.
            @Override
            public void onFailed(CCResult ccResult) {
            }

            @Override
            public void onFinally(CCResult ccResult) {}
        });
    }

    /**
     * 上报积分任务完成
     */
    private void goTaskIntegral(Context context,String taskId) {
        // Builds the same request body as goTaskBrose, including the rule of omitting an empty
        // task_id.
        JSONObject jschild = new JSONObject();
        try {
            jschild.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jschild.put("access_token", MemberInfoUtil.getMemberToken());
            if (!TextUtils.isEmpty(taskId)){
                jschild.put("task_id", taskId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the endpoint differs from goTaskBrose: this one posts to the app-task finish
        // endpoint.
        NetworkHelperUtil.queryKLCWApi("xdl.app.appTask.finishTask", jschild.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc","goTaskIntegral回调"+s);
            }

            @Override
            public void onFailed(CCResult ccResult) {
            }

            @Override
            public void onFinally(CCResult ccResult) {}
        });
    }

    /**
     * 展示dialog弹窗
     */
    private void showDialog(Context context, IntegralEntity bean) {
        // Only a task_complete_status of exactly "1" suppresses the popup; any other value,
        // including null or "3", goes on.
        if(TextUtils.equals("1", bean.task_complete_status)) { //已完成
            return;
        }

        // The popup needs an Activity, so an application or service context shows nothing.
        if(!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        // When IntegralUtils.isActivityAlive reports false for this Activity, nothing is shown.
        if(!IntegralUtils.isActivityAlive(activity)) {
            return;
        }

        // Builds a centered scale-and-fade XPopup with dragging turned off, hosting an IgTaskPopup
        // for this task.
        new XPopup.Builder(activity)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(new IgTaskPopup(activity, bean))
                .show();
    }

}
