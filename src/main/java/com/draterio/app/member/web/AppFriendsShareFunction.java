/*
 * Handles the JS bridge call "ShareComponent#inviteFriendsShare". It opens the share dialog for
 * inviting friends and immediately answers the page with {"msg":"成功"} and status "success".
 * openShareDialog builds the invite link from the H5 base URL plus "new-register", with the
 * current member's id as the userCode query parameter. It also fills LwShareParamInfo with
 * localized title and detail strings and passes a ShareEntity labelled "邀请好友" to
 * LwShareUtil.startShareDlg.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.member.R;
import com.draterio.app.util.track.data.ShareEntity;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 邀请好友分享
 */
public class AppFriendsShareFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    onFriendsShare(webView, activity);
  }

  private void onFriendsShare(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "ShareComponent#inviteFriendsShare",
        (name, data, callbackId, iJSCallFunction) -> {
          // The page's data is ignored. The reply follows right after the dialog is started, not
          // after the user shares.
          openShareDialog(activity);
          setResult(iJSCallFunction, callbackId);
        });
  }

  private void openShareDialog(Activity activity) {
    // The base URL and "new-register" are joined by plain string concatenation, so the base must
    // end with "/" for "new-register" to become its own path segment. For example, a base of
    // ".../h5/" and member id 42 gives ".../h5/new-register?userCode=42".
    Uri.Builder builder =
        Uri.parse(NetworkConfig.getH5Url() + "new-register")
            .buildUpon()
            .appendQueryParameter(
                "userCode", String.valueOf(MemberInfoUtil.getMemberUsrNumId()));
    Uri uri = builder.build();
    final LwShareParamInfo shareParamInfo = new LwShareParamInfo();
    shareParamInfo.mTitle =
        activity.getString(
            R.string.app_friends_share_title);
    shareParamInfo.mDetail =
        activity.getString(
            R.string.app_friends_share_detail);
    shareParamInfo.mTargetUrl = uri.toString();
    shareParamInfo.mLlKy = true;
    ShareEntity shareEntity = new ShareEntity("邀请好友", "", "");
    // The callback only returns result.isSuccess(); the share outcome is not passed back to the
    // page.
    LwShareUtil.startShareDlg(
        activity,
        shareParamInfo,
        (cc, result) -> result.isSuccess(),
        shareEntity);
  }

  /**
   * The reply is fixed: data {"msg":"成功"} with status "success". Exceptions are printed and
   * swallowed.
   */
  private void setResult(IJSCallFunction iJSCallFunction, String callbackId) {
    try {
      JSEntity jsEntity = new JSEntity();
      JSONObject object = new JSONObject();
      object.put("msg", "成功");
      jsEntity.data = object.toString();
      jsEntity.status = "success";
      iJSCallFunction.onCall(jsEntity, callbackId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
