/*
 * Drives the bottom action buttons of an order-detail screen on top of an OrderDetailsActivity's
 * views. The constructor looks up the views and prepares a horizontal button list, a payment sheet
 * and a loading dialog. bindView registers two PreLoader listeners under the same key: the
 * order-detail one rebuilds the buttons, and the logistics one stores the courier name and code. A
 * button click dispatches on the button's type string to a web page, the payment sheet, the
 * logistics screen, chat, sharing, order writing, or a confirm-receipt or cancel dialog.
 * Confirming or cancelling posts to the network API, and on success it refreshes the same key so
 * the listeners receive fresh data.
 */
package com.draterio.app.ordercenter.orderdetail;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsData;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsList;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.button.OrderButtonAdapter;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.pay.OrderPayTypeBuilder;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoManagerUi {

    /**
     * Every dialog, toast and navigation call goes through mContext.get(), while mRootView is used
     * only by getView for view lookup.
     */
    private WeakReference<OrderDetailsActivity> mContext;
    private OrderDetailsActivity mRootView;
    /**
     * PreLoader key used both to listen for the loaded data and to refresh it after a successful
     * confirm or cancel.
     */
    private int mKey;

    /**订单视图*/
    private FrameLayout mLlBlack;
    private RelativeLayout mTitleView;
    private RecyclerView mRvButton;
    private CardView mCvStatusView;

    /**底部的按钮*/
    private OrderParamBean mParamBean;
    /**
     * Last order detail that arrived with code 0. It is null until then, and every button handler
     * reads it, which works because buttons only exist after that arrival.
     */
    private OrderDetailBean mOrderDetailBean;
    private List<OrderButtonEntity> mButtonEntityList;
    private OrderButtonAdapter mButtonAdapter;
    private LinearLayoutManager mLayoutButManager;
    private OrderPayTypeBuilder mPaymentSheetBuilder;
    private LoadingProgressDialog mLoading;
    /**
     * Courier code and name from the logistics listener. They stay null if logistics data never
     * passes the checks in bindView, and openLogisticsInfo then passes the nulls through.
     */
    private String mExpCode;
    private String mExpName;

    /**
     * initView must run first, because initListener and initStatusButton use the views it looks
     * up.
     */
    public OrderInfoManagerUi(OrderDetailsActivity rootView, int key) {
        super();
        this.mContext = new WeakReference<>(rootView);
        this.mKey = key;
        this.mRootView = rootView;
        initView();
        initListener();
        initStatusButton();
    }

    private void initView() {
        mLlBlack = getView(R.id.ll_black);

        mTitleView = getView(R.id.rl_title_view);
        mTitleView.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.order_FFE100));

        mRvButton = getView(R.id.rv_button);
        mCvStatusView = getView(R.id.cv_status_view);
    }

    private void initListener() {
        mLlBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mContext.get().finish();
            }
        });
    }

    private void initStatusButton() {
        mLayoutButManager = new LinearLayoutManager(mContext.get());
        mLayoutButManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvButton.setLayoutManager(mLayoutButManager);

        if (mPaymentSheetBuilder == null) {
            mPaymentSheetBuilder = new OrderPayTypeBuilder(mContext.get());
        }

        if (mLoading == null) {
            // The loading dialog is created with an empty message. It is shown before each confirm
            // or cancel request and cancelled in that request's onFinally.
            mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
        }
    }

    /**
     * 绑定数据
     */
    public void bindView(String paramBean) {
        // A null or empty string leaves mParamBean as it was. The "8" button later reads its
        // ec_shop_num_id.
        if (!TextUtils.isEmpty(paramBean)) {
            mParamBean = new Gson().fromJson(paramBean, OrderParamBean.class);
        }

        // keyInGroup selects which loader of the key's group feeds this listener, so the returned
        // name must match that loader's.
        PreLoader.listenData(mKey, new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean orderDetailBean) {
                // A non-zero code drops the result, so any previous detail and buttons stay in
                // place.
                if (orderDetailBean.code == 0) {
                    mOrderDetailBean = orderDetailBean;

                    setButtonList(orderDetailBean);
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderListDataLoader";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<OrderLogisticsResult>() {
            @Override
            public void onDataArrived(OrderLogisticsResult orderLogisticsResult) {
                // Any failed check returns early and leaves the courier fields unchanged.
                if (orderLogisticsResult.code != 0 || null == orderLogisticsResult.data) {
                    return;
                }

                OrderLogisticsData orderLogisticsData = orderLogisticsResult.data;
                if (TextUtils.isEmpty(orderLogisticsData.result)) {
                    return;
                }

                // The logistics payload is a JSON string nested inside the response, so it is
                // parsed a second time here.
                OrderLogisticsList resultList = new Gson().fromJson(
                        orderLogisticsData.result, OrderLogisticsList.class);

                if (null == resultList) {
                    return;
                }
                // Both fields are set together, and only after every check above has passed.
                mExpName = orderLogisticsData.companyName;
                mExpCode = resultList.LogisticCode;
            }

            @Override
            public String keyInGroup() {
                return "OrderInfoLogisticsDataLoader";
            }
        });
    }

    /**
     * 设置按钮列表
     */
    private void setButtonList(OrderDetailBean orderDetailBean) {
        // Rebuilds the buttons from the detail. The adapter is created once and later given the
        // new list, so a refresh after confirm or cancel updates the same RecyclerView.
        mButtonEntityList = OrderCenterUtils.getOrderInfoButton(orderDetailBean);

        if (mButtonAdapter == null) {
            mButtonAdapter = new OrderButtonAdapter(mButtonEntityList);
            mRvButton.setAdapter(mButtonAdapter);
        } else {
            mButtonAdapter.setAdvListBeanList(mButtonEntityList);
        }

        // The button card is hidden when the list is null or empty.
        if (mButtonEntityList != null && mButtonEntityList.size() > 0) {
            mCvStatusView.setVisibility(View.VISIBLE);
        } else {
            mCvStatusView.setVisibility(View.GONE);
        }

        // 设置点击事件
        mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
            @Override
            public void onGoodButtonClick(OrderButtonEntity goodButton) {
                setButtonJump(goodButton);
            }
        });
    }

    /**
     * 设置按钮的跳转
     */
    private void setButtonJump(OrderButtonEntity goodButton) {
        // Dispatches on mButtonType as a string, and unmatched types do nothing. For example, type
        // "2" on an order whose type is "3" shows the first prompt text, and on any other order it
        // shows the second.
        if (TextUtils.equals("10", goodButton.mButtonType)) {
            String webUrl = NetworkConfig.getH5Url() + "custom";
            LwJumpUtil.startWebViewLocal(mContext.get(), webUrl, "客服页");
        } else if (TextUtils.equals("0", goodButton.mButtonType)) {
            // The payment sheet gets the current detail just before showing, so it reflects the
            // latest refresh.
            mPaymentSheetBuilder.setOrderDetail(mOrderDetailBean);
            mPaymentSheetBuilder.showDialog();
        } else if (TextUtils.equals("1", goodButton.mButtonType)) {
            openLogisticsInfo();
        } else if (TextUtils.equals("2", goodButton.mButtonType)) {
            if(TextUtils.equals("3",mOrderDetailBean.type)){
                onConfirmReceipt("确认收到礼物了嘛？", "已收到", "点错了");
            } else {
                onConfirmReceipt("是否确认收货？", "是", "否");
            }
        } else if (TextUtils.equals("3", goodButton.mButtonType)) {
            cancelOrder();
        } else if (TextUtils.equals("7", goodButton.mButtonType)) {
            // When recipient_type is "1", chat opens with gift_order_code; otherwise
            // gift_giving_code is turned into a string and used.
            if (TextUtils.equals("1", mOrderDetailBean.recipient_type)) {
                LwJumpUtil.gotoC2CChat(mContext.get(), mOrderDetailBean.gift_order_code);
            } else {
                LwJumpUtil.gotoC2CChat(mContext.get(), String.valueOf(mOrderDetailBean.gift_giving_code));
            }
        } else if (TextUtils.equals("6", goodButton.mButtonType)) {
            OrderCenterUtils.sendFriend(mContext.get(), mOrderDetailBean.order_num_id, mOrderDetailBean.remark);
        } else if (TextUtils.equals("8", goodButton.mButtonType)) {
            // Builds a new parameter bean from the detail's order id plus the shop id taken from
            // the bean parsed in bindView.
            OrderParamBean paramBean = new OrderParamBean();
            paramBean.orderNumId = mOrderDetailBean.order_num_id;
            paramBean.ec_shop_num_id = mParamBean.ec_shop_num_id;

            String jsonString = new Gson().toJson(paramBean);
            OrderCenterUtils.openOrderWrite(mContext.get(), jsonString);
        } else if (TextUtils.equals("9", goodButton.mButtonType)) {
            String webUrl = NetworkConfig.getH5Url() + "comment/comment?order_num_id=" + mOrderDetailBean.order_num_id;
            LwJumpUtil.startWebView(mContext.get(), webUrl);
        }
    }

    /**
     * 物流信息
     */
    private void openLogisticsInfo() {
        // Combines the detail's order id and operation history with the courier values that the
        // logistics listener stored.
        OrderLogisticsParamBean paramBean = new OrderLogisticsParamBean();
        paramBean.orderNumId = mOrderDetailBean.order_num_id;
        paramBean.expCode = mExpCode;
        paramBean.expName = mExpName;
        paramBean.operateHisList = mOrderDetailBean.operate_his_list;

        String jsonString = new Gson().toJson(paramBean);
        OrderCenterUtils.openLogisticsInfo(mContext.get(), jsonString);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Choosing the "是" button shows the loading dialog, starts the request, then dismisses the
        // dialog. The other button only dismisses it.
        new LwAverageDialog.Builder(mContext.get())
                .setMessage("是否确定取消订单？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLoading.show();
                        onCancelOrder();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 确认收货提示
     */
    private void onConfirmReceipt(String meg, String pos, String nag) {
        // meg is the prompt text, pos labels the button that confirms receipt, and nag labels the
        // one that only dismisses.
        new LwAverageDialog.Builder(mContext.get())
                .setMessage(meg)
                .setPositiveButton(pos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLoading.show();
                        setConfirmReceipt();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(nag, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 确认收货
     */
    private void setConfirmReceipt() {
        // A JSONException is printed and the request is still sent with whatever fields were
        // already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("tml_num_id", mOrderDetailBean.order_num_id);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the key is refreshed so the loaders re-run and the buttons are rebuilt from
        // the new status. onFinally cancels the loading dialog on both outcomes.
        NetworkHelper.queryKLCWApi("order.new.order.status.for.confirm.receive.goods.update",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        PreLoader.refresh(mKey);
                        BLToast.showToast(mContext.get(),"确认收货成功");
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        BLToast.showToast(mContext.get(),"确认收货失败");
                    }

                    @Override
                    public void onFinally(CCResult result) {
                        mLoading.cancel();
                    }
                });
    }

    /**
     * 取消订单
     */
    private void onCancelOrder() {
        // Unlike the confirm request, this body carries only the order id and the token, with no
        // usr_num_id.
        JSONObject object = new JSONObject();
        try {
            object.put("tml_num_id", mOrderDetailBean.order_num_id);
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("order.new.unpay.app.order.cancel",
                object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        // Refreshing re-runs both loaders, so the button list reflects the
                        // cancelled state once the new detail arrives.
                        PreLoader.refresh(mKey);
                        BLToast.showToast(mContext.get(),"取消成功");
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        BLToast.showToast(mContext.get(),"取消失败");
                    }

                    @Override
                    public void onFinally(CCResult result) {
                        mLoading.cancel();
                    }
                });
    }

    /**
     * The return type is inferred at each call site, so a mismatched target type fails with
     * ClassCastException at that assignment.
     */
    public <T extends View> T getView(int resId) {
        return this.mRootView.findViewById(resId);
    }
}
