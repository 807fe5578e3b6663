/*
 * Wires the order shortcuts of a profile page, which are an all-orders row and five order-state
 * entries, to the order screens. The constructor only keeps the root view and a weak reference to
 * its context. bindView must be called before any tap does anything, because it finds the views
 * and attaches the listeners. Each listener passes a fixed tag to onOrderTypeClick, which checks
 * login and then opens the order center on a tab or opens the after-sale screen. onDestroy clears
 * both references at teardown.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.utils.MineViewUtil;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public class MyAllOrderUi {

    private View mRootView;
    /**
     * Held weakly so this helper does not keep the context alive; get() can return null once the
     * context is collected.
     */
    private WeakReference<Context> mContext;

    private RelativeLayout mRvAll;//全部订单
    private LinearLayout mLlPayment;//待付款
    private LinearLayout mLlShip;//待发货
    private LinearLayout mLlReceipt;//待收货
    private LinearLayout mLlAppraise;//待评价
    private LinearLayout mLlAftercare;//售后

    public MyAllOrderUi(View view) {
        mRootView = view;
        mContext = new WeakReference<>(mRootView.getContext());
    }

    /**
     * Views must be found before listeners are attached, since initListener dereferences every
     * field that initView fills.
     */
    public void bindView() {
        initView();
        initListener();
    }

    private void initView() {
        mRvAll = getView(R.id.rv_all);
        mLlPayment = getView(R.id.ll_payment);
        mLlShip = getView(R.id.ll_ship);
        mLlReceipt = getView(R.id.ll_receipt);
        mLlAppraise = getView(R.id.ll_appraise);
        mLlAftercare = getView(R.id.ll_aftercare);
    }

    private void initListener() {
        //全部订单
        mRvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is sent here before the login check, and onOrderTypeClick sends the
                // same event again once login passes, so one tap can record it twice.
                LwJumpUtil.onUmengEvent(mContext.get(), "profile_order", null);
                onOrderTypeClick("order_all");
            }
        });

        //待付款
        mLlPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrderTypeClick("order_payment");
            }
        });

        //待发货
        mLlShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrderTypeClick("order_ship");
            }
        });

        //待收货
        mLlReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrderTypeClick("order_receipt");
            }
        });

        //待评价
        mLlAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrderTypeClick("order_appraise");
            }
        });

        //售后
        mLlAftercare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrderTypeClick("order_aftercare");
            }
        });

    }

    /**
     * 各种类型的点击事件跳转
     */
    public void onOrderTypeClick(String msg) {
        // Every case returns without navigating when whetherLogin reports no login. Otherwise the
        // tag maps to an order-center tab string: all gives "0", payment "1", ship "2", receipt
        // "3" and appraise "4". After-sale opens its own screen, and an unknown tag does nothing.
        switch (msg) {
            case "order_all":
                //订单中心
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }
                LwJumpUtil.onUmengEvent(mContext.get(), "profile_order", null);
                LwJumpUtil.startOrderCenter(mContext.get(), "0");
                break;

            case "order_payment":
                //待付款
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                LwJumpUtil.startOrderCenter(mContext.get(), "1");
                break;

            case "order_ship":
                //待发货
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                LwJumpUtil.startOrderCenter(mContext.get(), "2");
                break;

            case "order_receipt":
                //待收货
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                LwJumpUtil.startOrderCenter(mContext.get(), "3");
                break;

            case "order_appraise":
                //待评价
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                LwJumpUtil.startOrderCenter(mContext.get(), "4");
                break;

            case "order_aftercare":
                //售后
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                // After-sale takes no tab argument, unlike the five order-center cases above.
                LwJumpUtil.startOrderAfterSale(mContext.get());
                break;

            default:
                break;
        }
    }

    /**
     * Unchecked cast: the caller's type must match the view found under mRootView, or a
     * ClassCastException is thrown; an unknown id gives null.
     */
    public <T extends View> T getView(int id) {
        T t = (T) mRootView.findViewById(id);
        return t;
    }

    /**
     * Clears both references; any later click or bindView would then dereference null.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
