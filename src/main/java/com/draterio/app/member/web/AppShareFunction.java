/*
 * Handles the page's share request. The JSON payload is mapped onto AppShareInfo, translated into
 * LwShareParamInfo settings for the share dialog, and passed to LwShareUtil.startShareDlg. Poster
 * type selects campaign-specific options, and a separate in-app message JSON is built from the
 * same title, description, image and link. shareContentType decides mLlKy, and when the dialog
 * reports back, setResult answers the page's callback with "success" or "fail".
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.LwShareResultInfo;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.member.bean.AppShareInfo;
import com.draterio.app.util.track.data.ShareEntity;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppShareFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context context) {
        super.registerFunction(bridgeWebView, context);
        onFriendsShare(bridgeWebView, (Activity)context);
    }

    private void onFriendsShare(BridgeWebView bridgeWebView,Activity activity){

        bridgeWebView.registerFunction("ShareComponent#share", (handlerName, data, callbackId, function) -> {
            openShareDialog(activity, data, function, callbackId);
        });
    }


    private void openShareDialog(Activity activity, String shareDetails, IJSCallFunction function, String callbackId) {
        Log.e("shareFn","openShareDialog=="+shareDetails);
        // Gson maps the payload's keys onto AppShareInfo fields by name, and the result is used
        // below without a null check.
        AppShareInfo shareInfo = new Gson().fromJson(shareDetails, AppShareInfo.class);
        LwShareParamInfo dlgWithTextInfo = new LwShareParamInfo();
        // Only two poster types set campaign fields: "community_koc" gives activityType 2 and
        // "ps_lottery" gives 3. Any other value leaves share_type, wxFriendShow, activityType,
        // activity_time and webUrl at the defaults of LwShareParamInfo.
        if (TextUtils.equals(shareInfo.posterType,"community_koc")){
            dlgWithTextInfo.share_type = true;
            dlgWithTextInfo.wxFriendShow = true;
            dlgWithTextInfo.activityType = 2;
            dlgWithTextInfo.activity_time = shareInfo.time;
            dlgWithTextInfo.webUrl = shareInfo.webUrl;
        }else if (TextUtils.equals(shareInfo.posterType,"ps_lottery")){
            dlgWithTextInfo.share_type = true;
            dlgWithTextInfo.wxFriendShow = true;
            dlgWithTextInfo.activityType = 3;
            // For lottery posters a mini-program share additionally sets mCatTarget to "1" and
            // copies the page's path.
            if (shareInfo.isMiniProgressShare){
                dlgWithTextInfo.mCatTarget= "1";
                dlgWithTextInfo.path=shareInfo.path;
            }
            dlgWithTextInfo.activity_time = shareInfo.time;
            dlgWithTextInfo.webUrl = shareInfo.webUrl;
        }
        // These four general fields are set for every poster type and also serve as fallbacks for
        // the message payload below.
        dlgWithTextInfo.mTitle = shareInfo.message;
        dlgWithTextInfo.mDetail = shareInfo.desc;
        dlgWithTextInfo.mImagePath = shareInfo.thumbImageUrl;
        dlgWithTextInfo.mTargetUrl = shareInfo.webUrl;

        dlgWithTextInfo.shareViewTitle = shareInfo.shareViewTitle;

        try {
            // Builds the in-app message payload. Each shareIM* field wins when non-empty, else the
            // general field is used, e.g. an empty shareIMTitle with mTitle "Spring sale" gives
            // title "Spring sale". The shareIM* fields are not set in this method, so their values
            // come from LwShareParamInfo itself.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("messageType","share");
            jsonObject.put("type", dlgWithTextInfo.shareIMType);
            jsonObject.put("title", !TextUtils.isEmpty(dlgWithTextInfo.shareIMTitle)?dlgWithTextInfo.shareIMTitle:dlgWithTextInfo.mTitle);
            jsonObject.put("summary", !TextUtils.isEmpty(dlgWithTextInfo.shareIMDesc)?dlgWithTextInfo.shareIMDesc:dlgWithTextInfo.mDetail);
            jsonObject.put("thumbImage", !TextUtils.isEmpty(dlgWithTextInfo.shareIMImageUrl)?dlgWithTextInfo.shareIMImageUrl:dlgWithTextInfo.mImagePath);
            jsonObject.put("targetUrl", !TextUtils.isEmpty(dlgWithTextInfo.shareIMWebUrl)?dlgWithTextInfo.shareIMWebUrl:dlgWithTextInfo.mTargetUrl);

            jsonObject.put("targetType", dlgWithTextInfo.shareTargetType);

            dlgWithTextInfo.mShareImData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Traced case by case, mLlKy is true only for an empty or "0" shareContentType and false
        // for any other value. "1" fails the first else-if but matches the second ("not 2"), and
        // every other value matches the first.
        if (TextUtils.isEmpty(shareInfo.shareContentType) || (TextUtils.equals("0", shareInfo.shareContentType))) {//所有的都分享
            dlgWithTextInfo.mLlKy = true;

        } else if (!TextUtils.equals("1", shareInfo.shareContentType)) {
            dlgWithTextInfo.mLlKy = false;
        } else if (!TextUtils.equals("2", shareInfo.shareContentType)) {
            dlgWithTextInfo.mLlKy = false;
        } else if (!TextUtils.equals("3", shareInfo.shareContentType)) {
            dlgWithTextInfo.mLlKy = false;
        }

        // The ShareEntity passed here carries three empty strings.
        LwShareUtil.startShareDlg(activity, dlgWithTextInfo, new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    String strJson = result.getDataItem("data");
                    LwShareResultInfo shareResultInfo = new Gson().fromJson(strJson, LwShareResultInfo.class);
                    // The status comparison is exact and case-sensitive, so only "Success" counts.
                    // Any other status, or a failed component result, is reported as "fail".
                    if(TextUtils.equals(shareResultInfo.mStatus,"Success")){
                        setResult(function, callbackId,"success");
                    }else {
                        setResult(function, callbackId,"fail");
                    }
                }else {
                    setResult(function, callbackId,"fail");
                }
            }
        }, new ShareEntity("", "", ""));
    }


    /**
     * Writes a one-key JSON with msg 成功 for "success" and 失败 for anything else, and passes status
     * through unchanged as the JSEntity status. Exceptions are printed and no answer is sent.
     */
    private void setResult(IJSCallFunction function, String callId,String status) {
        try {
            JSEntity result = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.equals("success", status)) {
                //成功
                jsonObject.put("msg", "成功");
            } else {
                //失败
                jsonObject.put("msg", "失败");
            }
            result.data = jsonObject.toString();
            result.status = status;
            function.onCall(result, callId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
