/*
 * Shows the cart, coupon, points and balance counters of a profile page and routes taps on their
 * four rows. The constructor finds the views and attaches the listeners at once, so the root view
 * must already contain them. bindView registers four preloader listeners under one key, each
 * picked out by its keyInGroup name, and each one writes only its own counter. Taps send an
 * analytics event and go through onTypeClick, which requires login for every row except the cart.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineBalanceInfo;
import com.draterio.app.mine.bean.MineBalanceResult;
import com.draterio.app.mine.bean.number.MineIntegralInfo;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * describe: 优惠券、积分、购物车、余额管理类
 */
@SuppressWarnings("all")
public class MyCouponIntegralUi {

    private View mRootView;
    /**
     * Weak so this helper does not hold the context; get() can be null after collection.
     */
    private WeakReference<Context> mContext;

    private LinearLayout mRlShop;//购物车
    private LinearLayout mRlCoupon;//优惠券
    private LinearLayout mRlIntegral;//积分
    private LinearLayout mRlBalance;//余额
    private TextView mTvShop;//购物车数量
    private TextView mTvCoupon;//优惠券数量
    private TextView mTvIntegral;//积分数量
    private TextView mTvBalance;//余额数量
    /**
     * Red dot shown next to the cart count only when a non-empty variety string was produced.
     */
    private View mViRed;//购物车红点

    public MyCouponIntegralUi(View view) {
        mRootView = view;
        mContext = new WeakReference<>(mRootView.getContext());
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
    }

    private void initListener() {
        //购物车
        mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwJumpUtil.onUmengEvent(mContext.get(), "profile_shoppingcart", null);
                onTypeClick("shop");
            }
        });

        //优惠券
        mRlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwJumpUtil.onUmengEvent(mContext.get(), "profile_coupon", null);
                onTypeClick("coupon");
            }
        });

        //积分
        mRlIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points and balance send their events through LwUMPushUtil, while cart and coupon
                // use LwJumpUtil.
                LwUMPushUtil.onUmengEvent(mContext.get(), "profile_integral", null);
                onTypeClick("earnIntegral");
            }
        });

        //余额
        mRlBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwUMPushUtil.onUmengEvent(mContext.get(), "profile_balance", null);
                onTypeClick("Balance");
            }
        });

    }

    public void bindView(int key) {

        // Cart listener: a non-zero code, a null total or a zero item_quantity all lead to the "0"
        // branch below.
        PreLoader.listenData(key, new GroupedDataListener<ShopCartQtyResult>() {
            @Override
            public void onDataArrived(ShopCartQtyResult data) {
                String variety = "";
                // The badge shows the item kinds but is gated on the item quantity, so a zero
                // quantity shows "0" even if kinds are set.
                if(data.code == 0 && data.total != null && data.total.item_quantity != 0){
                    // Quantity 5 with item_count 3 gives "3" and shows the dot.
                    variety = String.valueOf(data.total.item_count);
                }

                if(!TextUtils.isEmpty(variety)){
                    mTvShop.setText(variety);
                    mViRed.setVisibility(View.VISIBLE);
                }else{
                    mTvShop.setText("0");
                    // INVISIBLE, unlike GONE, keeps the dot's space in the layout.
                    mViRed.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public String keyInGroup() {
                return "Mine_Shop_Num_Load";
            }
        });

        // Coupon listener receives plain text rather than a result object.
        PreLoader.listenData(key, new GroupedDataListener<String>() {
            @Override
            public void onDataArrived(String data) {
                String count = "";
                // The loader gives the coupon count as text, e.g. 3 items give "3"; an empty text
                // shows "0".
                if (!TextUtils.isEmpty(data)) {
                    count = data;
                }

                if (!TextUtils.isEmpty(count)) {
                    mTvCoupon.setText(count);
                } else {
                    mTvCoupon.setText("0");
                }
            }

            @Override
            public String keyInGroup() {
                return "MineCouponListLoader";
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<MineIntegralInfo>() {
            @Override
            public void onDataArrived(MineIntegralInfo info) {
                // A null result leaves whatever text the view already had; point is formatted by
                // colverPrices before display.
                if (null != info) {
                    mTvIntegral.setText(MineUtils.colverPrices(info.point));
                }
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedIntegralLoad";
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<MineBalanceResult>() {
            @Override
            public void onDataArrived(MineBalanceResult data) {
                // Only the first content entry's oldResidualAmt is shown; a non-zero code, null
                // data or empty content leaves the previous text in place.
                if (data.code == 0 && data.data != null && data.data.content != null && data.data.content.size() != 0) {
                    List<MineBalanceInfo> balanceList = data.data.content;
                    mTvBalance.setText(MineUtils.colverPrices(balanceList.get(0).oldResidualAmt));
                }
            }

            @Override
            public String keyInGroup() {
                return "MineBalanceLoad";
            }
        });
    }

    /**
     * 各种类型的点击事件跳转
     */
    public void onTypeClick(String msg) {
        // Case labels are matched exactly and case-sensitively against the strings passed by the
        // listeners, so "Balance" must keep its capital B.
        switch (msg) {
            case "Balance":
                //余额
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                // Opens a web page at the configured H5 base with "balance_detail" appended
                // directly, passing a fixed label as the third argument.
                LwJumpUtil.startWebView(mContext.get(), NetworkConfig.getH5Url() + "balance_detail", "我的余额页");
                break;

            case "earnIntegral":
                //积分
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                LwJumpUtil.startIntegralInfo(mContext.get());
                break;

            case "shop":
                //购物车
                LwJumpUtil.startAppShopLogin(mContext.get());
                break;

            case "coupon":
                //优惠券
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                LwJumpUtil.startCouponActivity(mContext.get());
                break;

            default:
                break;
        }
    }

    /**
     * Unchecked cast to the caller's type; a mismatch throws ClassCastException, and an id missing
     * from mRootView gives null.
     */
    public <T extends View> T getView(int id) {
        T t = (T) mRootView.findViewById(id);
        return t;
    }

    /**
     * Clears both references at teardown; listeners that still fire afterwards would dereference
     * null.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
