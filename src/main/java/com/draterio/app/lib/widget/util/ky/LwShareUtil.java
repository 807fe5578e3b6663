/*
 * Builds share requests and hands them to other components through the CC component bus. The
 * share-dialog overloads turn an LwShareParamInfo into JSON with Gson and send it, with optional
 * ShareEntity tracking data, to the "openShareDialog" action of "sociasdk", which reports back on
 * the main thread. startShareKy parses that same JSON form back, requires a logged-in member and
 * non-empty mShareImData, then uses startShareKyPsn to send only that data to the "message"
 * component.
 */
package com.draterio.app.lib.widget.util.ky;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.ShareEntity;

public class LwShareUtil {

    /**
     * Packs the four strings into a new LwShareParamInfo with mLlKy set to true, then opens the
     * dialog with no result callback.
     */
    public static void startShareDlg(Context context, String mTitle,
                                             String mDetail, String mImagePath,
                                             String mTargetUrl, ShareEntity mShareEntity){
        LwShareParamInfo mLwShareParamInfo = new LwShareParamInfo();
        mLwShareParamInfo.mTitle = mTitle;
        mLwShareParamInfo.mDetail = mDetail;
        mLwShareParamInfo.mImagePath = mImagePath;
        mLwShareParamInfo.mTargetUrl = mTargetUrl;
        mLwShareParamInfo.mLlKy = true;
        startShareDlg(context, mLwShareParamInfo, null, mShareEntity);
    }

    /**
     * As below, with no share tracking data.
     */
    public static void startShareDlg(Context context, LwShareParamInfo mLwShareParamInfo,
                                     IComponentCallback mIComponentCallback) {
        startShareDlg(context, mLwShareParamInfo, mIComponentCallback, null);
    }

    public static void startShareDlg(Context context, LwShareParamInfo mLwShareParamInfo,
                                     IComponentCallback mIComponentCallback, ShareEntity mShareEntity){
        // The whole parameter object travels as one JSON string, while mShareEntity is passed as
        // an object and is null when the overload without tracking data is used.
        String param_json = new Gson().toJson(mLwShareParamInfo);
        CC.obtainBuilder("sociasdk")
                .setContext(context)
                .setActionName("openShareDialog")
                .addParam("param", param_json)
                .addParam("data", mShareEntity)
                .build()
                .callAsyncCallbackOnMainThread(mIComponentCallback);
    }

    /**
     * 好友
     */
    public static void startShareKy(Context context, String param,
                                    ShareEntity mShareEntity) {
        // An empty or null param ends the call silently.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        // A logged-out user is sent to login and the share is dropped, not resumed after login.
        if (!MemberInfoUtil.isLogin()){
            LwJumpUtil.startLogin(context);
            return;
        }
        // Gson throws JsonSyntaxException here if param is not valid JSON for LwShareParamInfo.
        LwShareParamInfo mLwShareParamInfo = new Gson().fromJson(param, LwShareParamInfo.class);
        if(TextUtils.isEmpty(mLwShareParamInfo.mShareImData)){
            return;
        }
        startShareKyPsn(context, mLwShareParamInfo.mShareImData, mShareEntity);
    }

    /**
     * 个人
     */
    public static void startShareKyPsn(Context context, String mShareImData, ShareEntity mShareEntity) {
        if (TextUtils.isEmpty(mShareImData)) {
            return;
        }
        // mShareEntity must be non-null, and any channel the caller set is overwritten before it
        // is sent.
        mShareEntity.channel = "酷友";
        CC.obtainBuilder("message")
                .setContext(context)
                .setActionName("gotoContractGiftGiving")
                .addParam("param", mShareImData)
                .addParam("share", mShareEntity)
                .build()
                .callAsync();
    }
}
