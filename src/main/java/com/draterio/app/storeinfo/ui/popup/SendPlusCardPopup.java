/*
 * Shows a bottom sheet that shares a card activation code through one of three channels. Each
 * channel row calls share with a numeric platform code and a channel label. Code 57 builds a JSON
 * message and hands it to LwShareUtil, then closes at once. Any other code builds a web link from
 * the H5 base URL and the activation code and sends it through ShareManager; its listener
 * callbacks decide whether the sheet closes, shows a toast, or records a trace event.
 */
package com.draterio.app.storeinfo.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.core.BottomPopupView;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPlusCardPopup extends BottomPopupView {

    /**
     * The only payload: it goes into the JSON linkValue on one path and onto the end of the web
     * link on the other.
     */
    private String mActivationCode;

    public SendPlusCardPopup(Context context, String activationCode) {
        super(context);
        mActivationCode = activationCode;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_send_plus_card;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initListener();
    }

    private void initListener(){
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });

        // The number is the platform code passed on to the share logic, and the text is the
        // channel name that is later used for tracing.
        findViewById(R.id.ll_wechat).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            share(51, "微信好友");
        });

        findViewById(R.id.ll_qq).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            share(49, "QQ好友");
        });

        findViewById(R.id.ll_ky).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            share(57, "酷友");
        });
    }

    private void share(int shareType, final String channel){
        // This path never uses ShareManager, so no success trace or toast follows; the sheet
        // closes right away, even if building the JSON failed.
        if (57 == shareType){// 酷友分享
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("messageType", "share");
                jsonObject.put("type", "8");
                jsonObject.put("title", "点击收礼99元玩+卡");
                jsonObject.put("linkValue", mActivationCode);
                jsonObject.put("linkType", "8");
                jsonObject.put("thumbImage", "https://assets.example/content/ha7k7lenv4aio4dih549d6wptdx7wqft.jpg");

                ShareEntity shareEntity = new ShareEntity("玩+卡收礼页", "", "");
                LwShareUtil.startShareKyPsn(getContext(), jsonObject.toString(), shareEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dismiss();
            return;
        }

        // The link is the H5 base URL plus "cdkey?code=" plus the code, so the code ABC gives
        // <h5Url>cdkey?code=ABC.
        ShareObj shareObj = ShareObj.buildWebObj("点击收礼99元玩+卡", "玩+卡权益：超值返利、专享优惠券、免费抽奖", "https://assets.example/content/ha7k7lenv4aio4dih549d6wptdx7wqft.jpg", new StringBuffer().append(NetworkConfig.getH5Url()).append("cdkey?code=").append(mActivationCode).toString());
        // The cast requires this popup to have been created with an Activity context; any other
        // Context type throws ClassCastException here.
        ShareManager.share((Activity) getContext(), shareType, shareObj, new OnShareListener() {
            @Override
            public void onStart(int i, ShareObj shareObj) {

            }

            @Override
            public ShareObj onPrepareInBackground(int i, ShareObj shareObj) throws Exception {
                return shareObj;
            }

            @Override
            public void onSuccess() {
                // Only a success on the ShareManager path records a trace event, using the channel
                // label captured from the click.
                TraceUtil.shareSuccess(channel,"玩+卡收礼页","","");
                BLToast.showToast(getContext(), "分享成功");
                dismiss();
            }

            @Override
            public void onFailure(SocialError socialError) {
                // An error whose message contains this text returns early, with no toast and no
                // dismiss, so the sheet stays open.
                if (socialError.getErrorMsg().contains("文件不存在")){
                    return;
                }
                Toast toast = Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                // Reports the toast to VdsAgent after showing it.
                VdsAgent.showToast(toast);
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }
}
