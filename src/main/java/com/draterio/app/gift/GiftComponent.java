/*
 * Answers CC calls for the gift module, dispatching on the action name. Most actions start an
 * activity, copy any call parameters into intent extras and reply success at once. GetRecommendMes
 * replies with a message read from the "card_info" shared preferences. UploadCardImg replies
 * later: it checks connectivity, fetches an upload token through NetworkHelper, wraps it in a
 * PicTokenProvider and uploads a fixed greeting_card.png from the app's external data folder, and
 * the result is sent from the network or upload callback. Unknown actions get an error result.
 */
package com.draterio.app.gift;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.svideo.base.utils.UploadImageUtil;
import com.aliyun.svideo.base.utils.Utils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.draterio.app.gift.activity.GiftHomeActivity;
import com.draterio.app.gift.activity.GiftListActivity;
import com.draterio.app.gift.activity.GreetingCardActivity;
import com.draterio.app.gift.activity.RemindMessageActivity;
import com.draterio.app.gift.constant.GiftConstant;
import com.draterio.app.gift.entity.PicTokenProvider;
import com.aliyun.svideo.base.Entity.SecurityBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.util.SdcardUtils;
import com.draterio.app.util.SharedPreferenceUtil;

import java.io.File;

import org.json.JSONObject;

public class GiftComponent implements IComponent {
    /**
     * Returns true for every known action, including UploadCardImg, whose result is not yet sent.
     * It returns false only for an unknown action, after the error result has already been sent.
     */
    @Override
    public boolean onCall(CC cc) {

        String actionName = cc.getActionName();
        // A switch on a String throws NullPointerException if the action name is null.
        switch (actionName) {
            case GiftConstant.KRY_GIFT_ACTIVITY :    //送礼-首页
                Intent intent = new Intent(cc.getContext(), GiftHomeActivity.class);
                // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
                // there is no task to launch into; the same check repeats for each activity
                // action.
                if (!(cc.getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                cc.getContext().startActivity(intent);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "EnterRemindDetail":
                Intent remindIntent = new Intent(cc.getContext(), RemindMessageActivity.class);
                // The cast throws ClassCastException if the caller passes a non-String, and a
                // missing param stores a null extra.
                remindIntent.putExtra("remind_gift_code", (String) cc.getParamItem("remind_gift_code"));
                if (!(cc.getContext() instanceof Activity)) {
                    remindIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                cc.getContext().startActivity(remindIntent);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "EnterGreetingCard":           //进入贺卡页
                String data = (String) cc.getParamItem("data");
                // Kept boxed, so putExtra binds to its Serializable overload and a missing param
                // stores null rather than false.
                Boolean isShoppingGoods = (Boolean) cc.getParamItem("isShoppingGoods");
                Intent greetingIntent = new Intent(cc.getContext(), GreetingCardActivity.class);
                greetingIntent.putExtra("data", data);
                greetingIntent.putExtra("isShoppingGoods", isShoppingGoods);
                if (!(cc.getContext() instanceof Activity)) {
                    greetingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                cc.getContext().startActivity(greetingIntent);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "UploadCardImg":               //上传图片
                // The result is sent later, from the upload callback; network failures and upload
                // failures show a toast and send an error result.
                getSecurityToken(cc);
                break;
            case "GetRecommendMes":
                // An empty string is the default when nothing is saved, so the reply always
                // carries a "message" key.
                String message = SharedPreferenceUtil.getStringValueFromSP(cc.getContext(), "card_info", "message", "");
                CC.sendCCResult(cc.getCallId(), CCResult.success("message", message));
                break;
            case "EnterGiftOrder":              //送礼清单
                Intent listIntent = new Intent(cc.getContext(), GiftListActivity.class);
                if (!(cc.getContext() instanceof Activity)) {
                    listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                cc.getContext().startActivity(listIntent);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.error("actionName not specified"));
                return false;
        }
        return true;
    }

    /**
     * Fetches an upload token, then uploads the saved card image. Each branch shown ends in one CC
     * result: no network, token call failure, a nonzero token code, or upload success or failure.
     */
    private void getSecurityToken(final CC cc) {
        if (!Utils.isNetworkConnected(cc.getContext())) {
            BLToast.showToast(cc.getContext(), "请检查网络是否可用！");
            CC.sendCCResult(cc.getCallId(), CCResult.error("请检查网络是否可用！"));
            return;
        }
        // The token call is passed an empty JSON object, "{}", as its parameter string.
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.AliImgService.getSecurityToken", new JSONObject().toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Gson gson = new Gson();
                SecurityBean securityBean = gson.fromJson(result, SecurityBean.class);
                // Code 0 marks a usable token; any other code is shown as a toast and returned as
                // the error, using the server's message.
                if (securityBean.getCode() == 0) {
                    PicTokenProvider picTokenProvider = new PicTokenProvider(securityBean);
                    // The path is fixed: for package p it is <SD
                    // path>/Android/data/p/greeting_card.png, so the card image must be saved
                    // there before UploadCardImg is called.
                    String filePath = SdcardUtils.getSDPath() + "/Android/data/" + cc.getContext().getPackageName()
                            + File.separator + "greeting_card.png";
                    UploadImageUtil.uploadImage(cc.getContext(), picTokenProvider, filePath, new UploadImageUtil.OnUploadListener() {
                        @Override
                        public void onSuccess(String filepath, String filePath) {
                            CC.sendCCResult(cc.getCallId(), CCResult.success("imageUrl", filePath));
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            BLToast.showToast(cc.getContext(), "上传失败");
                            CC.sendCCResult(cc.getCallId(), CCResult.error("上传失败"));
                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {

                        }
                    });
                } else {
                    BLToast.showToast(cc.getContext(), securityBean.getMessage());
                    CC.sendCCResult(cc.getCallId(), CCResult.error(securityBean.getMessage()));
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                BLToast.showToast(cc.getContext(), "上传失败！");
                CC.sendCCResult(cc.getCallId(), CCResult.error("上传失败！"));
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }

        });

    }

    /**
     * CC calls addressed to "giftComponent" reach onCall.
     */
    @Override
    public String getName() {
        return GiftConstant.KRY_GIFT_COMPONENT;
    }
}
