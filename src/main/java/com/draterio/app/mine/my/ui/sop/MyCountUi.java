/*
 * Fills the profile counters row (cart, coupons, points, balance) and routes taps on it. The
 * constructor looks up the views and installs click handlers, and bindView subscribes to four
 * preloaded results, each of which writes one TextView. The cart, coupon, task and balance
 * handlers log a Umeng event and pass a name to onTypeClick, which switches on that name to pick a
 * destination and checks login first for every case but the cart. The points tile bypasses
 * onTypeClick and chooses between a login and a plain mall entry itself.
 */
package com.draterio.app.mine.my.ui.sop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineBalanceInfo;
import com.draterio.app.mine.bean.MineBalanceResult;
import com.draterio.app.mine.bean.number.MineIntegralInfo;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.track.data.IntegralPageFromData;

import java.lang.ref.WeakReference;

public class MyCountUi {

    private LinearLayout mRlShop;
    private LinearLayout mRlCoupon;
    private LinearLayout mRlIntegral;
    private LinearLayout mRlBalance;
    private TextView mTvShop;
    private TextView mTvCoupon;
    private TextView mTvIntegral;
    private TextView mTvBalance;
    private RelativeLayout mLlTaskItem;
    /**
     * Red dot beside the cart count, shown only when the cart sum is positive.
     */
    private View mViRed;

    private View mRootView;
    /**
     * Weak reference so the Context can be collected; each handler and onTypeClick check it for
     * null.
     */
    private WeakReference<Context> mContext;

    public MyCountUi(View rootView) {

        this.mRootView = rootView;
        this.mContext = new WeakReference<>(rootView.getContext());

        initView();
        initListener();
    }

    private void initView() {
        mRlShop = getView(R.id.rl_shop);
        mRlCoupon = getView(R.id.rl_coupon);
        mRlIntegral = getView(R.id.rl_integral);
        mRlBalance = getView(R.id.rl_balance);
        mTvShop = getView(R.id.tv_shop);
        mTvCoupon = getView(R.id.tv_coupon);
        mTvIntegral = getView(R.id.tv_integral);
        mTvBalance = getView(R.id.tv_balance);
        mViRed = getView(R.id.vi_red);
        mLlTaskItem = getView(R.id.ll_task_item);
    }

    private void initListener() {
        mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                LwUMPushUtil.onUmengEvent(context,"profile_shoppingcart", null);
                // onTypeClick re-reads the context itself, so it can also be called outside these
                // handlers.
                onTypeClick("shop");
            }
        });
        mRlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                LwUMPushUtil.onUmengEvent(context,"profile_coupon", null);
                onTypeClick("coupon");
            }
        });
        mRlIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                // Marks this screen as the source of the mall visit before either mall entry is
                // opened.
                IntegralPageFromData.setTypeMine();
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.openIntegralMallHomeLogin(context);
                } else {
                    LwJumpUtil.openIntegralMallHome(context);
                }
            }
        });
        mLlTaskItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                LwUMPushUtil.onUmengEvent(context,"profile_integral", null);
                onTypeClick("TaskIntegral");
            }
        });
        mRlBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                LwUMPushUtil.onUmengEvent(context,"profile_balance", null);
                onTypeClick("Balance");
            }
        });
    }

    /**
     * The key picks the preload task; each listener's keyInGroup names the single result it
     * receives.
     */
    public void bindView(int key) {
        //购物车
        PreLoader.listenData(key, new GroupedDataListener<ShopCartQtyResult>() {
            @Override
            public void onDataArrived(ShopCartQtyResult data) {
                // Stays empty on a nonzero code or missing total, which falls through to showing
                // "0".
                String num = "";
                if (data.code == 0 && data.total != null) {
                    // Adds unchecked and checked item quantities, e.g. 2 + 3 = 5 shows "5" with
                    // the dot; a sum of 0 keeps num empty.
                    int shopCartSum = data.total.item_with_uncheck_quantity + data.total.item_quantity;
                    num = shopCartSum > 0 ? String.valueOf(shopCartSum) : "";
                }

                if (!TextUtils.isEmpty(num)) {
                    mTvShop.setText(num);
                    mViRed.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mViRed, View.VISIBLE);
                } else {
                    mTvShop.setText("0");
                    // INVISIBLE rather than GONE, so the dot keeps its space and the layout does
                    // not shift.
                    mViRed.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(mViRed, View.INVISIBLE);
                }
            }

            @Override
            public String keyInGroup() {
                return "Mine_Shop_Num_Load";
            }
        });

        //优惠券卡包
        PreLoader.listenData(key, new GroupedDataListener<String>() {
            @Override
            public void onDataArrived(String couponNumber) {
                // The coupon count arrives already as a string and is shown unchanged.
                mTvCoupon.setText(couponNumber);
            }

            @Override
            public String keyInGroup() {
                return "MineCouponListLoader";
            }
        });
        //积分
        PreLoader.listenData(key, new GroupedDataListener<MineIntegralInfo>() {
            @Override
            public void onDataArrived(MineIntegralInfo data) {
                if (data != null) {
                    // Large totals are shown in units of 万 with two decimals: 12345 / 10000.0 =
                    // 1.2345 gives "1.23万", and 10000 gives "1.00万"; String.format uses the
                    // default locale for the decimal separator.
                    if (data.point >= 10000) {
                        double b = data.point / 10000.0;
                        mTvIntegral.setText(String.format("%.2f", b) + "万");
                    } else {
                        // Below 10000 the raw point count is formatted by LwToolUtil.colverPrices.
                        mTvIntegral.setText(LwToolUtil.colverPrices(data.point));
                    }

                }

            }

            @Override
            public String keyInGroup() {
                return "MineRevisedIntegralLoad";
            }
        });

        //余额
        PreLoader.listenData(key, new GroupedDataListener<MineBalanceResult>() {
            @Override
            public void onDataArrived(MineBalanceResult data) {
                // Any failing check leaves the previous balance text in place; only the first
                // entry of content is used.
                if (data != null && data.code == 0 && data.data != null && data.data.content != null && !data.data.content.isEmpty()) {
                    MineBalanceInfo minereinfo = data.data.content.get(0);
                    if (minereinfo != null) {
                        mTvBalance.setText(LwToolUtil.colverPrices(minereinfo.oldResidualAmt));
                    }
                }

            }

            @Override
            public String keyInGroup() {
                return "MineBalanceLoad";
            }
        });
    }

    /**
     * Dispatches by the name passed in; a name matching no case does nothing. Every case except
     * "shop" first calls MineViewUtil.whetherLogin and returns if it is false.
     */
    public void onTypeClick(String amountName) {
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        switch (amountName) {
            case "shop"://购物车
                // The cart case has no login check here; it goes through a cart entry that takes
                // the login path.
                LwJumpUtil.startAppShopLogin(context);
                break;
            case "coupon"://优惠券卡包
                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                LwJumpUtil.startCouponActivity(context);
                break;

            case "TaskIntegral"://积分

                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                LwJumpUtil.startIntegralInfo(context);
                break;
            case "earnIntegral"://赚取积分

                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                // Builds the page address by appending the path to the H5 base URL from
                // NetworkConfig.
                LwJumpUtil.startWebView(context, NetworkConfig.getH5Url() + "point_detail");
                break;
            case "Balance"://余额
                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                // Same URL pattern as the case above, plus an extra label string for the web page.
                LwJumpUtil.startWebView(context, NetworkConfig.getH5Url() + "balance_detail", "我的余额页");
                break;

        }
    }

    /**
     * Unchecked cast to the caller's expected view type; a mismatch throws ClassCastException at
     * the assignment.
     */
    public <T extends View> T getView(int resId) {
        return (T) (mRootView.findViewById(resId));
    }

    /**
     * Drops the view and context references held by this helper.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }

}
