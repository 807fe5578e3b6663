/*
 * Shows the coupons, or the free-shipping coupons, that one order can use and returns the user's
 * choice to the component caller. The caller's JSON parameter is parsed first, because view setup
 * reads it to pick the titles and to decide whether the exchange button shows. setData drops
 * coupons that other orders in the shared CoReqParUtils order list have already chosen, then hands
 * the rest and this order's current pick to CoCouponsAdapter. The result goes back through
 * CC.sendCCResult under the caller's call id: the chosen coupon as JSON, null for "don't use", or
 * an error on back. An event-bus refresh replaces the list and runs the same filtering again.
 */
package com.draterio.app.confirmorder.coupons;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoCouponsParam;
import com.draterio.app.confirmorder.events.RefreshCouponAdapterChangeEvents;
import com.draterio.app.confirmorder.pop.CouponExchangePopup;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.util.NetUtil;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择使用优惠券
 */
public class ConfirmCouponsActivity extends AppCompatActivity {
    private LinearLayout mLlBlack; // 返回
    private TextView mTvTitle; // 标题
    private TextView mTvNoUse; // 不使用优惠券
    private RecyclerView mRecyclerView; // 优惠券列表
    private NeterrorLayout mViError; // 异常、错误页面

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private CoCouponsAdapter mCouponsAdapter; // 可用优惠列表 adapter

    private RoundTextView tv_exchange; // 兑换优惠券

    /**
     * Set in getParams_2 and left null when the "param" extra is missing or empty; view setup and
     * the result paths check for null before using it.
     */
    private CoCouponsParam mParam; // 可用优惠数据 param 参数 ， 通过 CC 组件调用传过来的

    // 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCoupon(RefreshCouponAdapterChangeEvents events) {
        Log.e("dev01", "RefreshCouponAdapterChangeEvents");
        // The list is replaced in place, and setData then filters it again against other orders'
        // picks, so an exchanged coupon list still avoids duplicates.
        mParam.mCouponsBeans.clear();
        mParam.mCouponsBeans.addAll(events.mCoupons);
        setData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events only reach this screen
        // while it exists.
        EventBus.getDefault().register(this); // 注册
        // Must run before initView, which reads mParam to choose titles and the exchange button's
        // visibility.
        getParams_2();
        setContentView(R.layout.co_coupon_activity);
        initView();
        initListener();
    }

    /**
     * 解析 CC 组件调用传过来的参数
     */
    private void getParams_2() {

        String json = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(json)) {
            mParam = new Gson().fromJson(json, CoCouponsParam.class);
        }

    }

    private void initView() {
        mLlBlack = (LinearLayout) findViewById(R.id.ll_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_view);
        mViError = (NeterrorLayout) findViewById(R.id.vi_error);
        mTvNoUse = (TextView) findViewById(R.id.tv_no_use);
        tv_exchange = (RoundTextView) findViewById(R.id.tv_exchange);

        // A null mParam falls into the free-shipping branch, which hides the exchange button.
        if (mParam != null && mParam.isCoupon) {//可用优惠券
            mTvTitle.setText("可用优惠券");
            mTvNoUse.setText("不使用优惠券");
            tv_exchange.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tv_exchange, View.VISIBLE);
        } else {//包邮券
            mTvTitle.setText("可用包邮券");
            mTvNoUse.setText("不使用包邮券");
            tv_exchange.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tv_exchange, View.GONE);
        }
        CoUtils.setStatusBar(this);

        initDelegateAdapter(); // 初始化 adapter
        initCouponListAdapter(); // 可用优惠adapter -。 注册到vlayout
        setData(); // 设置数据

    }

    /**
     * 初始化 adapter
     */
    private void initDelegateAdapter() {
        layoutManager = new VirtualLayoutManager(this); // 设置竖直滚动
        mRecyclerView.setLayoutManager(layoutManager); // 设置布局管理器
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRecyclerView.setAdapter(delegateAdapter);
    }

    /**
     * 可用优惠adapter
     */
    private void initCouponListAdapter() {
        mCouponsAdapter = new CoCouponsAdapter(); // 可用优惠adapter
        // The coupon list is the only sub-adapter added to the DelegateAdapter here.
        delegateAdapter.addAdapter(mCouponsAdapter);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // With no network the list and the "don't use" button are hidden and the timeout view is
        // shown; its refresh callback calls setData again.
        if (!NetUtil.checkNet(this)) {
            mRecyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mRecyclerView, View.GONE);
            mViError.onTimeoutError();
            mTvNoUse.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mTvNoUse, View.GONE);
            return;
        }

        // A missing parameter or an empty list goes to the empty-state view instead.
        if (mParam != null && mParam.mCouponsBeans.size() != 0) {

                // Index of this order in the shared mOrderPayList; its current pick is passed to
                // the adapter so it can be shown as selected.
                int mOrderListPosition = mParam.order_list_position;
                if (mParam.isCoupon) {
                    CoCouponsBean mCoCouponsBean = null;
                    if (CoReqParUtils.getInstance().mOrderPayList.get(mOrderListPosition).selectCoupon != null) {
                        mCoCouponsBean = CoReqParUtils.getInstance().mOrderPayList.get(mOrderListPosition).selectCoupon;
                    }

                    //优惠券去重，去掉其他订单已选中的券
                    for (int i = 0; i < CoReqParUtils.getInstance().mOrderPayList.size(); i++) {
                        // For every other order with a chosen coupon, any bean with the same
                        // qbarcode is removed so one coupon can't serve two orders. Example:
                        // current order 1, order 0 holds barcode A, list [A (titled), B] becomes
                        // [B (titled)].
                        if (i != mOrderListPosition && CoReqParUtils.getInstance().mOrderPayList.get(i).selectCoupon != null) {
                            for (int j = 0; j < mParam.mCouponsBeans.size(); j++) {
                                if (TextUtils.equals(
                                        CoReqParUtils.getInstance().mOrderPayList.get(i).selectCoupon.qbarcode,
                                        mParam.mCouponsBeans.get(j).qbarcode)) {
                                    // The section title is carried to the next item only when the
                                    // wallet card is not opened; with the card opened a removed
                                    // titled item takes its title with it.
                                    if (!CoReqParUtils.getInstance().whether_open_player_card) {//未开通钱包卡
                                        //被移除项带标题时，把标题移到下一项，避免标题遗缺
                                        if (mParam.mCouponsBeans.get(j).isShowTitle && (j + 1) < mParam.mCouponsBeans.size()) {
                                            mParam.mCouponsBeans.get(j + 1).isShowTitle = true;
                                        }
                                    }
                                    mParam.mCouponsBeans.remove(j);
                                }
                            }
                        }
                    }
                    mCouponsAdapter.setCoCouponsBean(this, mCoCouponsBean, mParam.orderType, mParam.mCouponsBeans, mOrderListPosition);

                } else {
                    CoCouponsBean mCoCouponsBean = null;
                    if (CoReqParUtils.getInstance().mOrderPayList.get(mOrderListPosition).selectPostCoupons != null) {
                        mCoCouponsBean = CoReqParUtils.getInstance().mOrderPayList.get(mOrderListPosition).selectPostCoupons;
                    }

                    for (int i = 0; i < CoReqParUtils.getInstance().mOrderPayList.size(); i++) {
                        // Same filtering for free-shipping coupons via selectPostCoupons, except
                        // the title is always carried to the next item.
                        if (i != mOrderListPosition && CoReqParUtils.getInstance().mOrderPayList.get(i).selectPostCoupons != null) {
                            for (int j = 0; j < mParam.mCouponsBeans.size(); j++) {
                                if (TextUtils.equals(
                                        CoReqParUtils.getInstance().mOrderPayList.get(i).selectPostCoupons.qbarcode,
                                        mParam.mCouponsBeans.get(j).qbarcode)) {
                                    //被移除项带标题时，把标题移到下一项，避免标题遗缺
                                    if (mParam.mCouponsBeans.get(j).isShowTitle && (j + 1) < mParam.mCouponsBeans.size()) {
                                        mParam.mCouponsBeans.get(j + 1).isShowTitle = true;
                                    }
                                    mParam.mCouponsBeans.remove(j);
                                }
                            }
                        }
                    }
                    mCouponsAdapter.setCoCouponsBean(this, mCoCouponsBean, mParam.orderType, mParam.mCouponsBeans, mOrderListPosition);
                }

            mViError.onConnected();
            mRecyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mRecyclerView, View.VISIBLE);
            mTvNoUse.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mTvNoUse, View.VISIBLE);
        } else {
            // Shows the empty-state message and icon and hides the "don't use" button.
            mViError.onNullWhiteError(getString(R.string.co_null), R.drawable.lw_icon_empty_two);
            mTvNoUse.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mTvNoUse, View.GONE);
        }
    }

    /**
     * 点击事件
     */
    private void initListener() {
        // 返回
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // 刷新页面
        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                setData();
            }
        });
        // 选择不使用优惠券
        mTvNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // "Don't use" returns success with null data, so the caller can tell it apart from
                // a picked coupon (JSON data) and from backing out (error).
                if (mParam != null && !TextUtils.isEmpty(mParam.mCallId)) {
                    CC.sendCCResult(mParam.mCallId, CCResult.success("data", null));
                }
                finish();
            }
        });

        mCouponsAdapter.setItemEvent(new CoCouponsAdapter.ICouponItemEvent() { //可用优惠券的adapter
            @Override
            public void onCouponClick(CoCouponsBean data, int position, String type) {

                // The adapter reports "tips" to toggle a coupon's detail text and "select" to pick
                // it; any other type is ignored.
                if (TextUtils.equals("tips", type)) {
                    mCouponsAdapter.setSelectTips(data);
                } else if (TextUtils.equals("select", type)) {
                    sendResult(data);
                }
            }
        });
        // 兑换优惠券
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the exchange popup with drag enabled; a successful exchange can feed back
                // through the refresh event above.
                new XPopup.Builder(ConfirmCouponsActivity.this)
                        .enableDrag(true)
                        .asCustom(new CouponExchangePopup(ConfirmCouponsActivity.this)).show();
            }
        });


    }

    /**
     * Sends the chosen bean serialized with Gson under the "data" key, then closes the screen.
     */
    public void sendResult(CoCouponsBean mBean) {
        if (mParam != null && !TextUtils.isEmpty(mParam.mCallId)) {
            CC.sendCCResult(mParam.mCallId, CCResult.success("data", new Gson().toJson(mBean)));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out reports an error so the caller knows nothing was chosen.
        if (mParam != null && !TextUtils.isEmpty(mParam.mCallId)) {
            CC.sendCCResult(mParam.mCallId, CCResult.error(null));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared exchange-refresh flag so it doesn't carry over to the next time this
        // screen is opened.
        CoReqParUtils.getInstance().isExchangeRefresh = false;

    }
}
