/*
 * Lets the member give a coupon away, with a title that describes the coupon by its type. Either
 * action first posts a donation request for the coupon's barcode and activity, and only after the
 * server answers code 0 does it open a mini-program share or copy a transfer link to the
 * clipboard. toSend carries the request and takes the follow-up as a Runnable, so the WeChat and
 * link buttons differ only in what they run afterwards. The popup closes on the close icon or
 * after a share reports success.
 */
package com.draterio.app.coupon.pop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.draterio.app.baseresource.XEntity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.floor.CouponItemInfo;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;
import com.allevia.socialsdk.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCouponPopup extends CenterPopupView {

    private Context mContext;
    /**
     * Supplies the type, amounts, name, barcode and activity_id used by the title, the donation
     * request and both links.
     */
    private CouponItemInfo mCouponInfo;

    public SendCouponPopup(Context context, CouponItemInfo couponInfo) {
        super(context);
        mContext = context;
        mCouponInfo = couponInfo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cp_pop_send_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivClose = findViewById(R.id.iv_close);
        ImageView ivWechat = findViewById(R.id.iv_wechat);
        ImageView ivLink = findViewById(R.id.iv_link);

        // Type "0" shows qmz as a discount (折), "1" shows qje as an amount in yuan, "8" shows an
        // exchange coupon, and "2" shows free shipping: whole-order when qmz is 0, otherwise with
        // qmz as the amount. Any other type leaves the layout's own title text.
        if (TextUtils.equals("0", mCouponInfo.type)) {
            tvTitle.setText(CouponUtils.rebatePrices(mCouponInfo.qmz) + "折  " + mCouponInfo.name);
        } else if (TextUtils.equals("1", mCouponInfo.type)) {
            tvTitle.setText(LwToolUtil.colverPrices(mCouponInfo.qje) + "元  " + mCouponInfo.name);
        } else if (TextUtils.equals("8", mCouponInfo.type)) {
            tvTitle.setText("兑换券  " + mCouponInfo.name);
        } else if (TextUtils.equals("2", mCouponInfo.type)) {
            if (mCouponInfo.qmz == 0) {
                tvTitle.setText("整单包邮  " + mCouponInfo.name);
            } else {
                tvTitle.setText("包邮券：" + LwToolUtil.colverPrices(mCouponInfo.qmz) + "元  " + mCouponInfo.name);
            }
        }

        ivWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // When the permission request reports false, the tap ends here and no transfer is
                // sent.
                if (!Util.requestPermission((Activity) view.getContext())) {
                    return;
                }
                // The share dialog opens only once the transfer request has succeeded.
                toSend(() -> openShareDialog());
            }
        });
        ivLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The link is copied only once the transfer request has succeeded, so the coupon is
                // sent even if the link is never pasted.
                toSend(() -> {
                    // Builds the H5 transfer page link with the member's number, the coupon
                    // barcode and the activity id as query parameters, which Uri.Builder encodes.
                    Uri lcUri = Uri.parse(NetworkConfig.getH5Url() + "transfer")
                            .buildUpon()
                            .appendQueryParameter("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                            .appendQueryParameter("qbarcode", mCouponInfo.barcode)
                            .appendQueryParameter("activity_id", String.valueOf(mCouponInfo.activity_id))
                            .build();
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(lcUri.toString());
                    BLToast.showToast(getContext(), "链接已复制,快去分享吧");
                });
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void openShareDialog() {
        // Both links carry the same three parameters: lcUri is the H5 couponTransfer page used as
        // the share's web target, and lcUri2 is the mini-program page path.
        Uri lcUri = Uri.parse(NetworkConfig.getH5Url() + "couponTransfer")
                .buildUpon()
                .appendQueryParameter("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                .appendQueryParameter("qbarcode", mCouponInfo.barcode)
                .appendQueryParameter("activity_id", String.valueOf(mCouponInfo.activity_id))
                .build();
        Uri lcUri2 = Uri.parse("/pagesOther/activity/couponTransfer")
                .buildUpon()
                .appendQueryParameter("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                .appendQueryParameter("qbarcode", mCouponInfo.barcode)
                .appendQueryParameter("activity_id", String.valueOf(mCouponInfo.activity_id))
                .build();

        LwShareParamInfo shareParamInfo = new LwShareParamInfo();
        // The title and detail are fixed texts, roughly "a friend has given you a coupon, tap to
        // claim" and "coupon transfer".
        shareParamInfo.mTitle = "你的好友赠送了一个优惠券，请点击领取";
        shareParamInfo.mDetail = "优惠券转赠";
        shareParamInfo.mImagePath = "https://images.example/share-coupon.jpg";
        shareParamInfo.mTargetUrl = lcUri.toString();
        shareParamInfo.path = lcUri2.toString();
        shareParamInfo.mCatTarget = "1";
        // The share object is built from the fields just set on shareParamInfo, plus the
        // mini-program type from NetworkConfig.
        ShareObj shareObj = ShareObj.buildAppletsObj(
                shareParamInfo.mTitle,
                shareParamInfo.mDetail,
                shareParamInfo.mImagePath,
                shareParamInfo.mTargetUrl,
                shareParamInfo.path,
                NetworkConfig.getMiniProgramType());

        // mContext is cast to Activity, so the popup must have been created with an Activity
        // context.
        ShareManager.share((Activity) (mContext), 55, shareObj, new OnShareListener() {
            @Override
            public void onStart(int i, ShareObj shareObj) {
                Log.e("lcc", "share onStart");
            }

            @Override
            public void onSuccess() {
                BLToast.showToast(mContext, "分享成功");
                dismiss();
            }

            @Override
            public void onFailure(SocialError socialError) {
                BLToast.showToast(mContext, "分享失败");
            }

            @Override
            public void onCancel() {
                BLToast.showToast(mContext, "取消分享");
            }

            @Override
            public ShareObj onPrepareInBackground(int i, ShareObj shareObj) throws Exception {
                return null;
            }
        });
    }

    /**
     * 调用优惠券转赠接口; then runs once the transfer has succeeded, a failure is shown instead.
     */
    private void toSend(Runnable then) {
        // The member number goes in both as the donor and as the caller's usr_num_id, next to the
        // access token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qbarcode", mCouponInfo.barcode);
            jsonObject.put("activity_id", mCouponInfo.activity_id);
            jsonObject.put("donater_user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            // On a JSON error the trace is printed, and the request is still sent with whatever
            // fields were put before it.
            e.printStackTrace();
        }

        // Posts the body to the donationCoupon service through queryKLCWApi; the callbacks decide
        // whether then runs.
        NetworkHelperUtil.queryKLCWApi("com.soa.scrm.api.card.service.CouponruleCardService.donationCoupon", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                // Only code 0 counts as transferred; another code shows the server's message.
                XEntity entity = new Gson().fromJson(response, XEntity.class);
                // A null entity, as Gson gives for an empty response, ends with no toast and no
                // follow-up.
                if (entity != null && entity.code == 0) {
                    then.run();
                } else if (entity != null) {
                    BLToast.showToast(mContext, entity.message);
                }
            }

            @Override
            public void onFailed(CCResult t) {
                // A transport-level failure shows the error message from CCResult and skips the
                // follow-up.
                BLToast.showToast(mContext, t.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult t) {

            }
        });
    }

}
