/*
 * Shows order-count badges on the orders panel and opens the matching order screen when a row is
 * tapped. The constructor looks up the rows and badge views and attaches click listeners. bindView
 * registers one PreLoader listener, and the counts it receives, keyed by order status, switch on
 * and fill the badges. Every tap goes through onOrderTypeClick, which checks login first and then
 * jumps to the order center or the after-sale screen. The Context is held weakly, and onDestroy
 * clears both references.
 */
package com.draterio.app.mine.my.ui.sop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineOrderCountResult;
import com.draterio.app.mine.utils.MineViewUtil;

import java.lang.ref.WeakReference;

/**
 * 我的订单
 */
public class MyOrderUi {

    /**
     * Tappable rows, one per order state; mRvAll is the all-orders entry.
     */
    private LinearLayout mLlPayment, mLlShip, mLlReceipt, mLlAppraise, mLlAftercare;
    private RelativeLayout mRvAll;

    /**
     * Count badges, one per row, made visible only when a positive count arrives.
     */
    private RoundTextView tv_pay,tv_deliver,tv_receipt,tv_appraise,tv_aftercare;

    private WeakReference<Context> mContext;
    private View mRootView;

    public MyOrderUi(View view) {
        mRootView = view;
        mContext = new WeakReference<>(mRootView.getContext());

        initView();
        initListener();

    }

    /**
     * The key must be the preload key the data was loaded under; the listener picks its result by
     * the group name "MyOrderCountLoad".
     */
    public void bindView(int key) {
        PreLoader.listenData(key, new GroupedDataListener<MineOrderCountResult>() {
            @Override
            public void onDataArrived(MineOrderCountResult data) {
                // A null result or an empty order list leaves every badge unchanged.
                if (data == null) {
                    return;
                }
                if (data.orders==null || data.orders.isEmpty()){
                    return;
                }

                // Each entry is matched by status: 1 pay, 2 deliver, 3 receipt, 4 appraise, 17
                // after-sale, and other statuses are skipped. For example, an entry with status 3
                // and total_count 5 makes tv_receipt visible with the text "5".
                for (int i = 0; i <data.orders.size() ; i++) {
                    // A count of zero or below leaves the badge as it was, so a badge shown by an
                    // earlier delivery is not hidden here.
                    if (data.orders.get(i).order_status==1){
                        //待付款
                        if (data.orders.get(i).total_count>0) {
                            tv_pay.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_pay, View.VISIBLE);
                            tv_pay.setText(String.valueOf(data.orders.get(i).total_count));
                        }
                    }else if (data.orders.get(i).order_status==2){
                        //待发货
                        if (data.orders.get(i).total_count>0) {
                            tv_deliver.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_deliver, View.VISIBLE);
                            tv_deliver.setText(String.valueOf(data.orders.get(i).total_count));
                        }
                    }else if (data.orders.get(i).order_status==3){
                        //待收货
                        if (data.orders.get(i).total_count>0) {
                            tv_receipt.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_receipt, View.VISIBLE);
                            tv_receipt.setText(String.valueOf(data.orders.get(i).total_count));
                        }
                    }else if (data.orders.get(i).order_status==4){
                        //待评价
                        if (data.orders.get(i).total_count>0) {
                            tv_appraise.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_appraise, View.VISIBLE);
                            tv_appraise.setText(String.valueOf(data.orders.get(i).total_count));
                        }
                    }else if (data.orders.get(i).order_status==17){
                        //售后
                        if (data.orders.get(i).total_count>0) {
                            tv_aftercare.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_aftercare, View.VISIBLE);
                            tv_aftercare.setText(String.valueOf(data.orders.get(i).total_count));
                        }
                    }

                }
            }

            @Override
            public String keyInGroup() {
                return "MyOrderCountLoad";
            }
        });
    }

    private void initView() {
        mRvAll = mRootView.findViewById(R.id.rv_all);
        mLlPayment = mRootView.findViewById(R.id.ll_payment);
        mLlShip = mRootView.findViewById(R.id.ll_ship);
        mLlReceipt = mRootView.findViewById(R.id.ll_receipt);
        mLlAppraise = mRootView.findViewById(R.id.ll_appraise);
        mLlAftercare = mRootView.findViewById(R.id.ll_aftercare);

        tv_pay = mRootView.findViewById(R.id.tv_pay);
        tv_deliver = mRootView.findViewById(R.id.tv_deliver);
        tv_receipt = mRootView.findViewById(R.id.tv_receipt);
        tv_appraise = mRootView.findViewById(R.id.tv_appraise);
        tv_aftercare = mRootView.findViewById(R.id.tv_aftercare);
    }

    private void initListener() {
        mRvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }

                // Only the all-orders row reports the "profile_order" event from its listener,
                // before it routes the tap.
                LwUMPushUtil.onUmengEvent(context, "profile_order", null);
                onOrderTypeClick("order_all");
            }
        });

        // These rows pass their type string straight to onOrderTypeClick.
        mLlPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onOrderTypeClick("order_payment");
            }
        });

        mLlShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onOrderTypeClick("order_ship");
            }
        });

        mLlReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onOrderTypeClick("order_receipt");
            }
        });

        mLlAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onOrderTypeClick("order_appraise");
            }
        });

        mLlAftercare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onOrderTypeClick("order_aftercare");
            }
        });
    }

    /**
     * 点击事件
     *
     * @param orderType
     */
    public void onOrderTypeClick(String orderType) {
        // Public, so other code can trigger the same routing. Unknown type strings reach the
        // default case and do nothing.
        Context context = mContext.get();
        if (context == null) {
            return;
        }

        //如果没登录去登录
        switch (orderType) {
            // Each case checks login first; when whetherLogin returns false the method returns
            // without jumping.
            case "order_all":
                //全部

                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                LwUMPushUtil.onUmengEvent(context, "profile_order", null);
                // The string passed to startOrderCenter selects the tab: "0" all, "1" pending
                // payment, "2" pending shipment, "3" pending receipt, "4" pending review.
                LwJumpUtil.startOrderCenter(context, "0");
                break;

            case "order_payment":
                //待付款
                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                LwJumpUtil.startOrderCenter(context, "1");
                break;

            case "order_ship":
                //待发货
                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                LwJumpUtil.startOrderCenter(context, "2");
                break;

            case "order_receipt":
                //待收货
                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                LwJumpUtil.startOrderCenter(context, "3");
                break;

            case "order_appraise":
                //待评价
                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                LwJumpUtil.startOrderCenter(context, "4");
                break;

            case "order_aftercare":
                //退货售后
                if (!MineViewUtil.whetherLogin(context)) {
                    return;
                }
                // After-sale opens its own screen rather than a tab of the order center.
                LwJumpUtil.startOrderAfterSale(context);
                break;


            default:
                break;
        }
    }

    /**
     * Generic lookup cast to the caller's target type; it works only before onDestroy, because the
     * root view is null afterwards.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 销毁逻辑
     */
    public void onDestroy() {
        // Clears both references; the helper must not be used after this call.
        mRootView = null;
        mContext = null;
    }
}
