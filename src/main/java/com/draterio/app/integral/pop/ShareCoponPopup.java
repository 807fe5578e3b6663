/*
 * Shows a bottom sheet offering two ways to share a points-exchange coupon, plus a cancel button.
 * The WeChat option builds a mini-program share from the coupon fields and the current member id,
 * passes it to shareWithObject and closes the sheet. The picture option serialises a
 * PictureShareBean to JSON and asks another component, through CC, to open its goods-share screen.
 * Both options choose title and image by the same rule: a gift coupon (exchange_type "0" and
 * coupontype "1") gets fixed content, and any other coupon uses its own title and the image URL
 * given to the constructor.
 */
package com.draterio.app.integral.pop;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.billy.cc.core.component.CC;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.PictureShareBean;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

public class ShareCoponPopup extends BottomPopupView {

    private Context mContext;
    private ExchangeCouponEntity mCouponData;
    /**
     * Image URL used by both share options for every coupon except the gift case, which uses a
     * fixed image instead.
     */
    private String shareUrl;
    public ShareCoponPopup(Context context, ExchangeCouponEntity couponData,String share_url) {
        super(context);
        mContext = context;
        mCouponData = couponData;
        shareUrl = share_url;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_coupon;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }
    private void initView() {
        LinearLayout llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        LinearLayout llPicture = (LinearLayout) findViewById(R.id.ll_picture);
        RoundTextView cancelView = (RoundTextView) findViewById(R.id.tv_cancel);

        llWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web fallback URL: the H5 base from NetworkConfig plus the detail page, with no
                // query parameters; buildUpon().build() changes nothing here.
                String mTargetUrl = Uri.parse(NetworkConfig.getH5Url()+"pagesOrder/mall/integralDetail")
                        .buildUpon()
                        .build()
                        .toString();
                // Mini-program page path carrying the exchange id and member id as encoded query
                // parameters, e.g. id "88" and member "u1" give
                // pagesOrder/mall/integralDetail?i=88&u=u1.
                String path = Uri.parse("pagesOrder/mall/integralDetail").buildUpon()
                        .appendQueryParameter("i", mCouponData.point_exchange_id)
                        .appendQueryParameter("u", MemberInfoUtil.getMemberUsrNumId())
                        .build().toString();
                // Only the gift branch sets mDetail; in the other branch it keeps the value a new
                // LwShareParamInfo starts with and is passed to buildAppletsObj as is.
                LwShareParamInfo lwShareParamInfo = new LwShareParamInfo();
                // Both fields are checked for empty before equals here, and the else branch
                // compares exchange_type null-safely.
                if(!TextUtils.isEmpty(mCouponData.exchange_type)&&!TextUtils.isEmpty(mCouponData.coupontype)
                        &&mCouponData.exchange_type.equals("0")&&mCouponData.coupontype.equals("1")){
                    lwShareParamInfo.mTitle = "你的好友赠送了一个优惠券，请点击领取";
                    lwShareParamInfo.mDetail = "你的好友赠送了一个优惠券，请点击领取";
                    lwShareParamInfo.mImagePath = "https://cdn.example/share-coupon.jpg";
                }else {
                    // Exchange type "3" takes its title from goods_title; every other non-gift
                    // type uses title.
                    if("3".equals(mCouponData.exchange_type)){
                        lwShareParamInfo.mTitle = mCouponData.goods_title;
                    }else{
                        lwShareParamInfo.mTitle = mCouponData.title;
                    }

                    lwShareParamInfo.mImagePath = shareUrl;
                }
                Log.e("debug","path=="+path);
                lwShareParamInfo.mTargetUrl = mTargetUrl;
                lwShareParamInfo.path = path;
                lwShareParamInfo.mCatTarget = "1";
                lwShareParamInfo.mLlKy = true;
                // The share object is built from the fields just set, with the mini-program type
                // read from NetworkConfig; the same 55 is passed here and as the platform argument
                // below.
                ShareObj obj = ShareObj.buildAppletsObj(lwShareParamInfo.mTitle, lwShareParamInfo.mDetail, lwShareParamInfo.mImagePath, lwShareParamInfo.mTargetUrl,lwShareParamInfo.path,NetworkConfig.getMiniProgramType(),55);
                // mContext must be an Activity here, or this cast throws ClassCastException.
                shareWithObject((Activity) mContext, 55, obj);
                // The sheet closes right after the share starts; the share listener captures only
                // the Activity, so its toasts still show after dismissal.
                dismiss();
            }
        });
        llPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same title and image rule as the WeChat option, except that the gift case keeps
                // the coupon's own title rather than the fixed text.
                String mTitle = "";
                String url = "";
                if(!TextUtils.isEmpty(mCouponData.exchange_type)&&!TextUtils.isEmpty(mCouponData.coupontype)
                        &&mCouponData.exchange_type.equals("0")&&mCouponData.coupontype.equals("1")){
                    mTitle = mCouponData.title;
                    url = "https://cdn.example/share-coupon.jpg";
                }else {
                    if("3".equals(mCouponData.exchange_type)){
                        mTitle = mCouponData.goods_title;
                    }else{
                        mTitle = mCouponData.title;
                    }

                    url = shareUrl;
                }

                // goodsId carries the exchange id and the cost fields are copied unchanged; the
                // whole bean travels as a Gson JSON string under the key "param".
                PictureShareBean shareBean = new PictureShareBean();
                shareBean.goodsId = mCouponData.point_exchange_id;
                shareBean.is_limit = "2";
                shareBean.title = mTitle;
                shareBean.url = url;
                shareBean.cost_money = mCouponData.cost_money;
                shareBean.cost_point  = mCouponData.cost_point;

                // Asynchronous component call; unlike the WeChat option, this click does not
                // dismiss the sheet.
                CC.obtainBuilder("showComponent")
                        .setActionName("gotoGoodsShare")
                        .setContext(mContext)
                        .addParam("param", new Gson().toJson(shareBean))
                        .build()
                        .callAsync();
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Starts a share through ShareManager for the given activity and platform value. Success is
     * reported with a BLToast and most failures with a short Toast; start and cancel are ignored.
     */
    public static void shareWithObject(
            final Activity activity,
            int i, ShareObj shareBean) {
        ShareManager.share(activity, i, shareBean, new OnShareListener() {
            @Override
            public void onStart(int i, ShareObj shareObj) {
            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity, "分享成功");
            }

            @Override
            public void onFailure(SocialError socialError) {
                String errorMessage = socialError.getErrorMsg();
                // Failures whose message contains this text are dropped silently; any other
                // failure shows the generic failure toast.
                if (errorMessage.contains("文件不存在")) {
                    return;
                }
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public ShareObj onPrepareInBackground(int platformType, ShareObj shareBean) throws Exception {
                return shareBean;
            }
        });
    }
}
