/*
 * Drives the member code screen's widgets, which it looks up on the host activity. It wires click
 * handlers and, for staff, loads a banner ad into a frame. bindView registers four listeners on
 * the PreLoader group that preLoad creates, each tagged with a name inside the group. Member info,
 * points, coupon count and the member code therefore each update their own views when their data
 * is delivered. Each code arrival computes the time left until the code expires and restarts a
 * CountDownTimer; the timer shows the remaining seconds and, when it ends, refreshes only the code
 * entry. The constructor needs the activity's content view already set, and onDestroy cancels the
 * timer.
 */
package com.draterio.app.mine.code;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cj.mobile.CJBanner;
import cj.mobile.listener.CJBannerListener;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.thirdpay.bean.ThirdAdResult;
import com.draterio.app.lib.thirdpay.constant.AdCommon;
import com.draterio.app.lib.thirdpay.utils.ThirdAdUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.ConstantsUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineqrCodeResult;
import com.draterio.app.mine.bean.number.MineIntegralInfo;
import com.draterio.app.mine.my.load.MyMemberQrCodeLoad;
import com.draterio.app.mine.my.load.MyRevisedCouponLoad;
import com.draterio.app.mine.my.load.MyRevisedIntegralLoad;
import com.draterio.app.mine.my.load.MyRevisedMemberLoad;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.util.DateUtil;

import java.lang.ref.WeakReference;

/**
 *  会员码ui类
 */

public class MineCodeManagerUi{

    private WeakReference<MineCodeActivity> mContext;
    private MineCodeActivity mActivity;

    private TextView mTvTitle;
    private ImageView mImBack, mImMore;

    private ImageView iv_zfb;
    private ImageView icon_wx;
    private ImageView icon_yun;

    private ImageView mImHead;
    private TextView mTvName, tv_nickname;
    private TextView mTvIntegral, mTvCoupon;
    private ImageView mImBarCode, mImQrCode;
    private TextView mTvCode, tv_time;

    private CountDownTimer timer;
    /**
     * Milliseconds left before the member code expires. It starts at 3 minutes (180000), but each
     * code arrival overwrites it with expiry minus now, and every tick lowers it by 1000.
     */
    private long downTimer = 3 * 60 * 1000;

    private CJBanner banner = new CJBanner();
    private FrameLayout fl_native;
    /**
     * The PreLoader group key, assigned in bindView and read later by the timer's onFinish.
     */
    private int mKey;

    /**
     * The constructor must run after setContentView, since initView finds widgets through
     * findViewById and initListener dereferences them straight away.
     */
    public MineCodeManagerUi(MineCodeActivity activity) {

        mActivity = activity;
        mContext = new WeakReference<MineCodeActivity>(activity);
        initView();
        initListener();

        // Ads load only when ConstantsUtil.isStaff is true; otherwise the banner object is created
        // but never used.
        if(ConstantsUtil.isStaff){
            loadAd();
        }
    }

    private void initView() {
        mTvTitle = getView(R.id.tv_title);
        mImBack = getView(R.id.im_back);
        mImMore = getView(R.id.im_more);

        mTvTitle.setText("会员码");
        mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mImMore.setVisibility(View.GONE);
        // Uses the activity from the weak reference, which is still alive during construction
        // because mActivity holds it too.
        mImBack.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.br_back));

        iv_zfb = getView(R.id.iv_zfb);
        icon_wx = getView(R.id.icon_wx);
        icon_yun = getView(R.id.icon_yun);

        mImHead = getView(R.id.im_head);
        mTvName = getView(R.id.tv_name);
        tv_nickname = getView(R.id.tv_nickname);
        mTvIntegral = getView(R.id.tv_integral);
        mTvCoupon = getView(R.id.tv_coupon);
        mImBarCode = getView(R.id.im_bar_code);
        mTvCode = getView(R.id.tv_code);
        mImQrCode = getView(R.id.im_qr_code);

        tv_time = getView(R.id.tv_time);

        fl_native = getView(R.id.fl_native);
    }

    /**
     * Fetches ad settings for the member slot. A blank Android ad id stops quietly. Otherwise a
     * banner is requested at the frame's current width, with height width/3.4: for example, 1080
     * px gives (int) 317.6 = 317 px. getWidth reflects the last layout pass, so a frame that has
     * not been measured yet gives 0 for both sizes.
     */
    private void loadAd() {
        ThirdAdUtil.getAdInfo(AdCommon.AD_TYPE_MEMBER, new CommendCallBack<ThirdAdResult>() {
            @Override
            public void onSuccess(ThirdAdResult result) {
                if(TextUtils.isEmpty(result.third_ad_num_id_android))
                    return;

                banner.loadAd((Activity) mContext.get(), result.third_ad_num_id_android, fl_native.getWidth(),
                        (int)(fl_native.getWidth() / 3.4), new CJBannerListener() {
                    @Override
                    public void onLoad() {
                        // The frame is made visible before showAd places the banner in it; onClose
                        // hides the frame again.
                        fl_native.setVisibility(View.VISIBLE);
                        banner.showAd(fl_native);
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onClose() {
                        fl_native.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String msg, String s1) {

                    }
                });
            }

            // Failures are ignored, so the frame keeps whatever visibility the layout gave it.
            @Override
            public void onFailed(String errMsg) {

            }
        });
    }

    /**
     * Starts a new one-second CountDownTimer over the current downTimer span and stores it in
     * timer. The label follows the field downTimer, not millisUntilFinished.
     */
    private void initDownTimer() {
        timer = new CountDownTimer(downTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //倒计时最后一秒不会调用
                Log.e("licc", "downTimer=" + downTimer);
                // Whole seconds by integer division: 179500 ms shows "179s", and the field then
                // drops to 178500.
                tv_time.setText(downTimer/1000 + "s");
                downTimer = downTimer - 1000;

                // When the field hits exactly zero, the finish logic runs at once instead of
                // waiting for the timer's own end.
                if (downTimer == 0) {
                    timer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                Log.e("licc", "onFinish");
                // Reloads only the group entry named MyMemberQrCodeLoad. Its result comes back
                // through bindView's code listener, which computes a new span and starts a fresh
                // timer.
                PreLoader.refresh(mKey, "MyMemberQrCodeLoad");
            }
        }.start();
    }

    /**
     * Back finishes the activity, and the points and coupon labels open their own pages. Each of
     * the three payment icons tries to launch an external app and shows the same toast if the
     * launch throws.
     */
    private void initListener() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        mTvIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startIntegralInfo(mContext.get());
            }
        });

        mTvCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startCouponActivity(mContext.get());
            }
        });

        iv_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW on a custom-scheme URI. If no installed app handles it,
                    // startActivity throws ActivityNotFoundException, which the catch turns into
                    // the toast.
                    Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    BLToast.showToast(mActivity, "您没有安装此应用,请先前往应用商店下载");
                }
            }
        });

        icon_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // launchIntent.getComponent() then throws NullPointerException, which lands in
                    // the catch.
                    Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    Intent mIntent = new Intent(Intent.ACTION_MAIN);
                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The launcher intent is rebuilt with NEW_TASK so the app opens in its own
                    // task rather than on top of this screen.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setComponent(launchIntent.getComponent());
                    mActivity.startActivity(mIntent);
                } catch (Exception e) {
                    BLToast.showToast(mActivity, "您没有安装此应用,请先前往应用商店下载");
                }
            }
        });

        icon_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same pattern as the first icon: a custom-scheme view intent with no handler
                    // throws, and the catch turns that into the toast.
                    Uri uri = Uri.parse("upwallet://pay");
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    BLToast.showToast(mActivity, "您没有安装此应用,请先前往应用商店下载");
                }
            }
        });
    }

    /**
     * Stores the group key, then registers one listener per group entry; each keyInGroup string
     * selects which entry's data reaches that listener.
     */
    public void bindView(int key) {
        mKey = key;

        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }

            @Override
            public void onDataArrived(LoginMemberInfo data) {
                setMemberData(data);
            }
        });

        // mKey holds the same value as key here, because it was assigned just above.
        PreLoader.listenData(mKey, new GroupedDataListener<MineqrCodeResult>() {
            @Override
            public String keyInGroup() {
                return "MyMemberQrCodeLoad";
            }

            @Override
            public void onDataArrived(MineqrCodeResult data) {

                if (data != null) {
                    // Parses expiration_time with DEFAULT_FORMAT and subtracts the current time.
                    // An expiry three minutes ahead gives 180000, which is narrowed to int and
                    // widened back into the long field.
                    downTimer = (int)(DateUtil.stringMillis(data.expiration_time,
                            DateUtil.DEFAULT_FORMAT) - DateUtil.getCurrentTimeInLong());

                    // Any running countdown is cancelled before the new one starts, so two timers
                    // do not tick tv_time or trigger refreshes at the same moment.
                    if(timer == null){
                        initDownTimer();
                    }else{
                        timer.cancel();
                        initDownTimer();
                    }
                }

                // Null data or an empty member_code clears only the code text; barcode and QR
                // images drawn earlier stay on screen.
                if(data == null || TextUtils.isEmpty(data.member_code)){
                    mTvCode.setText("");
                }else{
                    // 290x70 and 184x184 are the pixel sizes requested from ZXing. The QR code is
                    // then cropped to its modules, so its bitmap comes out smaller than 184.
                    mImBarCode.setImageBitmap(MineCodeUtil.createBarCode(data.member_code, 290, 70));
                    mImQrCode.setImageBitmap(MineCodeUtil.createQRCode(data.member_code, 184, 184, true));
                    mTvCode.setText(MineCodeUtil.formatCode(data.member_code));
                }

            }
        });

        PreLoader.listenData(key, new GroupedDataListener<MineIntegralInfo>() {
            @Override
            public String keyInGroup() {
                return "MineRevisedIntegralLoad";
            }

            @Override
            public void onDataArrived(MineIntegralInfo data) {
                // Null points data leaves the label showing its previous text.
                if (data != null)
                    mTvIntegral.setText("我的积分 " + LwToolUtil.colverPrices(data.point));
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<String>() {
            @Override
            public String keyInGroup() {
                return "MineCouponListLoader";
            }

            @Override
            public void onDataArrived(String count) {// 优惠券数量
                // The count is concatenated as delivered, so a null value would display as the
                // word "null".
                mTvCoupon.setText("我的优惠券 " + count);
            }
        });
    }

    /**
     * Expects non-null data. A buy_grade_status of 1 takes precedence; otherwise vip_type_num_id
     * values 1 to 4 each pick a card name, and any other value falls back to "Family". A
     * non-numeric buy_grade_status makes Integer.parseInt throw NumberFormatException.
     */
    private void setMemberData(LoginMemberInfo resultData) {
        //头像、等级、昵称

        MineUtils.setCirclePic(resultData.logo, mImHead, R.mipmap.mi_head_code);

        if (!TextUtils.isEmpty(resultData.buy_grade_status) &&
                Integer.parseInt(resultData.buy_grade_status) == 1) {
            mTvName.setText("玩+卡");
        } else {
            if (resultData.vip_type_num_id == 1) {
                mTvName.setText("Family");
            } else if (resultData.vip_type_num_id == 2) {
                mTvName.setText("买乐卡");
            } else if (resultData.vip_type_num_id == 3) {
                mTvName.setText("买乐卡星级");
            } else if (resultData.vip_type_num_id == 4) {
                mTvName.setText("88折VIP卡");
            } else {
                mTvName.setText("Family");
            }
        }

        tv_nickname.setText(resultData.nick_name);
    }

    /**
     * Starts the member, points, code and coupon loaders in one PreLoader group and returns the
     * group key. Callers keep that key for listenData, refresh and destroy.
     */
    public static int preLoad() {

        int cacheKey = PreLoader.preLoad
                (new MyRevisedMemberLoad(),
                 new MyRevisedIntegralLoad(),
                 new MyMemberQrCodeLoad(),
                 new MyRevisedCouponLoad());
        return cacheKey;

    }

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException where the
     * result is assigned, not here.
     */
    public <T extends View> T getView(int id) {
        return (T) mActivity.findViewById(id);
    }

    /**
     * Cancelling stops further ticks and the refresh in onFinish once the screen is gone;
     * PreLoader cleanup stays with the activity.
     */
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
