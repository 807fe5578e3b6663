/*
 * Builds a centered dialog showing a coupon's name, a barcode image drawn from its barcode string,
 * and that string as text. Builder collects a CouponItemInfo and a click listener. create() then
 * inflates cp_code_view, fills it, wires the close button and sizes the window. Constructing a
 * Builder already sets window brightness to 200 through CouponUtils. When ConstantsUtil.isStaff is
 * true, create() also requests ad info and, given an Android ad id, loads a CJBanner into
 * fl_native.
 */
package com.draterio.app.coupon.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cj.mobile.CJBanner;
import cj.mobile.listener.CJBannerListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.floor.CouponItemInfo;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.thirdpay.bean.ThirdAdResult;
import com.draterio.app.lib.thirdpay.constant.AdCommon;
import com.draterio.app.lib.thirdpay.utils.ThirdAdUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.ConstantsUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;

public class CouponCodeDialog extends Dialog {


    public CouponCodeDialog(Context context) {
        super(context);
    }

    public CouponCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Setters must run before create(): it reads mCouponItemInfo and mOnClickListener once while
     * building views, so later setter calls do not change a dialog already created.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener mOnClickListener;
        private CouponItemInfo mCouponItemInfo;
        private TextView mTvDetail;
        private ImageView mImCode;
        private TextView mTvCode;
        private FrameLayout fl_native;
        /**
         * One banner per Builder, created with the Builder; each create() call reuses it for its
         * ad request.
         */
        private CJBanner banner = new CJBanner();
        private int mWidth;//屏幕宽度
        private int mHeigh;//屏幕高度

        public Builder(Context context) {
            this.context = context;
            // Window size is read once here; create() derives the barcode bitmap size and the
            // dialog width from these two values.
            this.mWidth = PhoneUtil.getWindowWidth(context);
            this.mHeigh = PhoneUtil.getWindowHeight(context);
            // Brightness changes at Builder construction, before any dialog exists or is shown.
            CouponUtils.setWindowBrightness(context, 200);
        }

        public Builder setCouponItemInfo(CouponItemInfo couponItemInfo) {
            this.mCouponItemInfo = couponItemInfo;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.mOnClickListener = listener;
            return this;
        }

        public CouponCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated with a null parent and only attached through setContentView
            // further down.
            final CouponCodeDialog dialog = new CouponCodeDialog(context, R.style.LwAverageDialog);
            View view = inflater.inflate(R.layout.cp_code_view, null);
            mTvDetail = (TextView) view.findViewById(R.id.tv_detail);
            mImCode = (ImageView) view.findViewById(R.id.im_code);
            mTvCode = (TextView) view.findViewById(R.id.tv_code);
            fl_native = (FrameLayout) view.findViewById(R.id.fl_native);

            // With no coupon set, the three views keep the text and image the layout defines.
            if (null != mCouponItemInfo) {
                if (!TextUtils.isEmpty(mCouponItemInfo.name))
                    mTvDetail.setText(mCouponItemInfo.name);
                else
                    mTvDetail.setText("");

                // Bitmap is 40% of window width by 6.78% of window height, e.g. a 1080x2340 window
                // gives 432x158 pixels; an empty barcode leaves the image unset and clears the
                // code text.
                if (!TextUtils.isEmpty(mCouponItemInfo.barcode)) {
                    mImCode.setImageBitmap(CouponUtils.createBarCode(mCouponItemInfo.barcode,
                            (int) (mWidth * 0.4),
                            (int) (mHeigh * 0.0678)));

                    mTvCode.setText(mCouponItemInfo.barcode);
                } else {
                    mTvCode.setText("");
                }
            }

            // The close button gets a handler only if a listener was set; it passes this dialog
            // and BUTTON_POSITIVE, and the listener decides whether to dismiss.
            if (mOnClickListener != null) {
                //关闭按钮

                view.findViewById(R.id.im_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VdsAgent records the click first, then the listener runs.
                        VdsAgent.onClick(this,v);
                        mOnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // The ad result comes back through the callback; onFailed does nothing, so fl_native
            // keeps its layout visibility.
            if (ConstantsUtil.isStaff) {
                ThirdAdUtil.getAdInfo(AdCommon.AD_TYPE_COUPON, new CommendCallBack<ThirdAdResult>() {
                    @Override
                    public void onSuccess(ThirdAdResult result) {
                        // An empty Android ad id skips banner loading entirely.
                        if (!TextUtils.isEmpty(result.third_ad_num_id_android)) {
                            // context is cast to Activity, so with isStaff true the Builder needs
                            // an Activity context or this cast throws ClassCastException;
                            // fl_native.getWidth() is 0 until that view has been laid out.
                            banner.loadAd(
                                    (Activity) context,
                                    result.third_ad_num_id_android,
                                    fl_native.getWidth(), //父View的宽度，和父View的宽度一致不能留有空隙。
                                    0, //这里固定为0 SDK根据图片内容自动适配广告位高度
                                    new CJBannerListener() {
                                        @Override
                                        public void onLoad() {
                                            //广告展示之前需要展示广告的地方，如果广告有缓存，则此方法不会被执行
                                            fl_native.setVisibility(View.VISIBLE);
                                            // Each visibility change is mirrored to VdsAgent right
                                            // after setVisibility.
                                            VdsAgent.onSetViewVisibility(fl_native, View.VISIBLE);
                                            //展示
                                            banner.showAd(fl_native);

                                        }

                                        @Override
                                        public void onShow() {
                                            //广告展示之后执行，有广告缓存，也会执行此方法
                                        }

                                        @Override
                                        public void onClick() {
                                            //点击了广告
                                        }

                                        @Override
                                        public void onClose() {
                                            //点击了关闭广告按钮
                                            fl_native.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(fl_native, View.GONE);
                                        }

                                        @Override
                                        public void onError(String s, String s1) {
                                            //广告位ID, 失败原因
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            // Back press and outside taps are both disabled, so the dialog relies on the close
            // button's listener or an outside dismiss call to close.
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            //宽度为屏幕宽度减去两侧边距，高度自适应
            params.width = mWidth - UnitUtil.dip2px(15.0F) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This is the same window as above; setAttributes applies the centered width and
            // wrap-content height.
            dialog.getWindow().setAttributes(params);
            return dialog;
        }
    }
}
