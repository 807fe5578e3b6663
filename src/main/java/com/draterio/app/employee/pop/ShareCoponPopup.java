/*
 * Presents a bottom sheet for sharing a coupon as a mini-program card, either through WeChat via
 * the social share SDK or through WeCom (enterprise WeChat) via its own API. Both paths build the
 * mini-program path "pagesGiftCard/share/receive" with the current member's usr_num_id and the
 * coupon series. The WeChat path also adds the share id and an H5 target URL. The static
 * shareWithObject runs the SDK share and reports the outcome with toasts. The context passed in
 * must be an Activity, because the WeChat path casts it.
 */
package com.draterio.app.employee.pop;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.draterio.app.employee.util.ImageUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaMiniProgram;

public class ShareCoponPopup extends BottomPopupView {

    private Context mContext;
    private String mSeries;
    private String mShareId;
    private String mOrderId;

    public ShareCoponPopup(Context context, String series,String shareId) {
        super(context);
        mContext = context;
        mSeries = series;
        mShareId = shareId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emp_share_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        LinearLayout ll_wechat = findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_company = findViewById(R.id.ll_wechat_company);
        RoundTextView tvCancel = findViewById(R.id.tv_cancel);
        
        ll_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The target URL is the configured H5 base with the receive page appended
                // directly. The base must therefore end with a slash for the two parts to join as
                // a path.
                String mTargetUrl = Uri.parse(NetworkConfig.getH5Url() + "pagesGiftCard/share/receive").buildUpon().build().toString();
                // appendQueryParameter encodes each value. For member U1, series S1 and share id
                // H1, the path becomes
                // "pagesGiftCard/share/receive?usr_num_id=U1&series=S1&share_id=H1".
                String path =
                        Uri.parse("pagesGiftCard/share/receive")
                                .buildUpon()
                                .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                                .appendQueryParameter("series", mSeries)
                                .appendQueryParameter("share_id", mShareId)
                                .build().toString();
                LwShareParamInfo shareParamInfo = new LwShareParamInfo();
                shareParamInfo.mTitle = "你的好友赠送了一个优惠券，请点击领取";
                shareParamInfo.mDetail = "你的好友赠送了一个优惠券，请点击领取";
                shareParamInfo.mImagePath = "https://assets.example/C72B9130-5545-4980-A0F5-233E7CA0F79B~2105170010001.jpg";
                shareParamInfo.mTargetUrl = mTargetUrl;
                shareParamInfo.path = path;
                shareParamInfo.mCatTarget = "1";
                shareParamInfo.mLlKy = true;

                // The same share type 0x37 is given both to the share object and to
                // ShareManager.share, while the mini-program type comes from NetworkConfig.
                ShareObj shareObj = ShareObj.buildAppletsObj(shareParamInfo.mTitle, shareParamInfo.mDetail,
                        shareParamInfo.mImagePath, shareParamInfo.mTargetUrl,
                        shareParamInfo.path, NetworkConfig.getMiniProgramType(), 0x37);
                shareWithObject((Activity) mContext, 0x37, shareObj);
                dismiss();
            }
        });

        ll_wechat_company.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Unlike the WeChat path, this path carries no share_id.
                String tarUrl =
                        Uri.parse("pagesGiftCard/share/receive")
                                .buildUpon()
                                .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                                .appendQueryParameter("series", mSeries)
                                .build().toString();

                Log.e("devlog","tarUrl="+tarUrl);
                //分享企业微信
                IWWAPI api= WWAPIFactory.createWWAPI(mContext);
                // When WeCom is not installed, a toast is shown and the popup stays open.
                if (!api.isWWAppInstalled()){
                    BLToast.showToast(mContext,"未安装企业微信");
                    return;
                }

                WWMediaMiniProgram miniProgram = new WWMediaMiniProgram();
                miniProgram.path = tarUrl;
                miniProgram.title = "你的好友赠送了一个优惠券，请点击领取";
                miniProgram.description = "你的好友赠送了一个优惠券，请点击领取";
                miniProgram.appPkg= mContext.getPackageName();
                miniProgram.appName="示例应用";
                miniProgram.appId="YOUR_CORP_ID";
                miniProgram.agentId="YOUR_AGENT_ID";
                miniProgram.username="YOUR_MINI_PROGRAM_USERNAME";
                miniProgram.schema="YOUR_WWAUTH_SCHEMA";
                // The popup is dismissed first. The filled mini-program object and the API
                // instance are then handed to ImageUtils for the image share.
                dismiss();
                ImageUtils.Companion.toShareImage(mContext,miniProgram,api);
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public static void shareWithObject(Activity activity, int shareType, ShareObj shareObj) {
        // The callbacks only show toasts. Success shows "分享成功", and any failure except one whose
        // message contains "文件不存在" (file not found) shows "分享失败". Start and cancel are ignored.
        ShareManager.share(activity, shareType, shareObj, new OnShareListener() {
            @Override
            public void onStart(int i, ShareObj shareObj) {

            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity, "分享成功");
            }

            @Override
            public void onFailure(SocialError socialError) {
                String errorMsg = socialError.getErrorMsg();
                // A file-not-found failure is dropped silently. A null error message would make
                // contains throw here.
                if (errorMsg.contains("文件不存在")) {
                    return;
                }
                Toast toast = Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public ShareObj onPrepareInBackground(int i, ShareObj shareObj) throws Exception {
                // The share object passes through unchanged, so no background preparation happens.
                return shareObj;
            }
        });
    }
}
