/*
 * Runs the two "sociasdk" actions. openShareDialog shows a ShareBottomDialog, then share picks one
 * of three in-place handlers or hands a ShareObj to ShareManager. Every outcome reaches answer,
 * which sends the single LwShareResultInfo result. goWechatProgram sends a launch request to
 * WeChat and answers at once. The CC result stays open only while the share panel is up or a share
 * is under way.
 */
package com.allevia.socialsdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.LwShareResultInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.allevia.socialsdk.dialog.ShareBottomDialog;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;

/**
 * CC "sociasdk":
 * openShareDialog — shows the share panel for "param" (LwShareParamInfo json; "data" the
 * ShareEntity to trace) and answers once the share ends: "data" = LwShareResultInfo json whose
 * mStatus is Success, Fail or Cancel and tag the chosen target;
 * goWechatProgram — opens the WeChat mini program "id" at page "path".
 */
public class SocialComponent implements IComponent {

    @Override
    public String getName() {
        return "sociasdk";
    }

    /**
     * Returning true keeps the CC call waiting for a later CC.sendCCResult from answer. The other
     * branches send their result before returning false.
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals("openShareDialog", actionName)) {
            return openShareDialog(cc);
        } else if (TextUtils.equals("goWechatProgram", actionName)) {
            goWechatProgram(cc);
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("unknown action " + actionName));
        }
        return false;
    }

    /**
     * Needs an Activity context for the dialog. A missing "data" item falls back to
     * ShareEntity.createGroup(), so answer and tracing always have an entity to read.
     */
    private boolean openShareDialog(final CC cc) {
        if (!(cc.getContext() instanceof Activity)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("the share panel needs an activity"));
            return false;
        }
        final Activity activity = (Activity) cc.getContext();
        final String paramJson = cc.getParamItem("param");
        final LwShareParamInfo param = new Gson().fromJson(paramJson, LwShareParamInfo.class);
        final ShareEntity entity = cc.getParamItem("data", ShareEntity.createGroup());
        final ShareBottomDialog dialog = new ShareBottomDialog(activity, param);
        // A one-element array, so the lambdas can flip it. It makes sure that either the chosen
        // share or the Cancel answer goes out, not both.
        final boolean[] chosen = {false};
        dialog.setOnSelectedListener((type, deliveryType) -> {
            // The flag is set before dismiss. If dismissing reports onDismiss, the flag keeps that
            // callback from sending a Cancel ahead of the share's own result.
            chosen[0] = true;
            dialog.dismiss();
            share(cc, activity, type, paramJson, param, entity);
        });
        dialog.setDialogDismisListener(dialog::dismiss);
        dialog.setBottomListener(new ShareBottomDialog.BottomListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                // Only a panel closed without a choice answers here, as Cancel with tag 0.
                if (!chosen[0]) {
                    chosen[0] = true;
                    answer(cc, 0, "Cancel", entity);
                }
            }
        });
        dialog.show();
        return true;
    }

    /** Shares to the target chosen in the panel (see ShareSelectorManager for the numbers). */
    private void share(final CC cc, final Activity activity, final int type, String paramJson,
                       LwShareParamInfo param, final ShareEntity entity) {
        // The status is decided before startShareKy runs, from the login state and a non-empty
        // mShareImData. It does not come from anything that call reports.
        if (type == 57) {
            boolean sent = MemberInfoUtil.isLogin() && !TextUtils.isEmpty(param.mShareImData);
            LwShareUtil.startShareKy(activity, paramJson, entity);
            answer(cc, type, sent ? "Success" : "Fail", entity);
            return;
        }
        // Copies mTargetUrl to the clipboard and answers Success straight away.
        if (type == 72) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", param.mTargetUrl));
            BLToast.showToast(activity, "链接已复制");
            answer(cc, type, "Success", entity);
            return;
        }
        // Sends the link through the WeWork API. The status is the boolean sendMessage returns, so
        // this branch never waits for a later callback.
        if (type == 71) {
            IWWAPI api = WWAPIFactory.createWWAPI(activity);
            if (!api.isWWAppInstalled()) {
                BLToast.showToast(activity, "未安装企业微信");
                answer(cc, type, "Fail", entity);
                return;
            }
            WWMediaLink link = new WWMediaLink();
            link.webpageUrl = param.mTargetUrl;
            link.thumbUrl = param.mImagePath;
            link.title = param.mTitle;
            link.description = param.mDetail;
            link.appPkg = activity.getPackageName();
            link.appName = "示例应用";
            link.appId = "YOUR_WEWORK_APP_ID";
            link.agentId = "YOUR_WEWORK_AGENT_ID";
            answer(cc, type, api.sendMessage(link) ? "Success" : "Fail", entity);
            return;
        }
        // a WeChat chat share of a page that has a mini program ("1" with its path) goes as the card
        int target = type;
        ShareObj obj;
        // Example: type 51, mCatTarget "1" and path "pages/x" send target 55 with an applets
        // object. Any other combination sends a web object to the chosen type.
        if (type == 51 && TextUtils.equals("1", param.mCatTarget) && !TextUtils.isEmpty(param.path)) {
            target = 55;
            obj = ShareObj.buildAppletsObj(param.mTitle, param.mDetail, param.mImagePath, param.mTargetUrl,
                    param.path, NetworkConfig.getMiniProgramType());
        } else {
            obj = ShareObj.buildWebObj(param.mTitle, param.mDetail, param.mImagePath, param.mTargetUrl);
        }
        // Tracing and answer use the original type, not target. A 51 rerouted to 55 still reports
        // tag 51 and the channel of 51.
        ShareManager.share(activity, target, obj, new OnShareListener() {
            @Override
            public void onStart(int shareTarget, ShareObj obj) {
            }

            @Override
            public ShareObj onPrepareInBackground(int shareTarget, ShareObj obj) {
                // Hands back the object unchanged, so ShareManager shares exactly what was built
                // above.
                return obj;
            }

            @Override
            public void onSuccess() {
                // Only a successful share is traced. Failure and cancel just answer.
                TraceUtil.shareSuccess(ShareEntity.getShareType(type), entity.getSource(), entity.getContent(), entity.getData());
                BLToast.showToast(activity, "分享成功");
                answer(cc, type, "Success", entity);
            }

            @Override
            public void onFailure(SocialError e) {
                BLToast.showToast(activity, e.getErrorMsg());
                answer(cc, type, "Fail", entity);
            }

            @Override
            public void onCancel() {
                answer(cc, type, "Cancel", entity);
            }
        });
    }

    /**
     * Sends CCResult.success even for Fail and Cancel. The real outcome is the mStatus inside the
     * JSON under "data", and the callId is copied in so the caller can match it.
     */
    private static void answer(CC cc, int type, String status, ShareEntity entity) {
        LwShareResultInfo result = new LwShareResultInfo();
        result.mCallId = cc.getCallId();
        result.tag = type;
        result.mStatus = status;
        result.source = entity.getSource();
        result.content = entity.getContent();
        result.data = entity.getData();
        result.channel = ShareEntity.getShareType(type);
        CC.sendCCResult(cc.getCallId(), CCResult.success("data", new Gson().toJson(result)));
    }

    private void goWechatProgram(CC cc) {
        Context context = cc.getContext();
        // Uses the same app id that SocialInitApp registers with WeChat.
        IWXAPI api = WXAPIFactory.createWXAPI(context, SocialInitApp.WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            BLToast.showToast(context, "未安装微信");
            CC.sendCCResult(cc.getCallId(), CCResult.error("未安装微信"));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = cc.getParamItem("id");
        // A missing "path" becomes "", so the request carries no page path.
        req.path = cc.getParamItem("path", "");
        req.miniprogramType = NetworkConfig.getMiniProgramType();
        api.sendReq(req);
        // Success here means only that the request was sent, not that WeChat opened the mini
        // program.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }
}
