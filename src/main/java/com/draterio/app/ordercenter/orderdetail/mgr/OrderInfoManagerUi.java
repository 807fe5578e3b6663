/*
 * Runs the order detail screen's title bar, bottom action bar and gift buttons, and routes each
 * action button to the flow it starts. The constructor looks up views in the activity, wires click
 * listeners and creates the payment sheet and loading dialog. bindView registers three PreLoader
 * listeners in group mKey: order detail, raffle result and logistics. The order detail listener
 * stores mOrderDetailBean, rebuilds the button list and chooses which buttons are visible. The
 * logistics listener fills mExpName and mExpCode. Click handlers read this shared state, and
 * confirm-receipt or cancel requests refresh the whole group when they succeed, so the listeners
 * run again.
 */
package com.draterio.app.ordercenter.orderdetail.mgr;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.button.OrderButtonAdapter;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.orderdetail.OrderDetailsActivity;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderRaffleLoad;
import com.draterio.app.ordercenter.pay.OrderPayTypeBuilder;
import com.draterio.app.ordercenter.pop.AfterSalesPop;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.raffle.entity.OrderRaffleResult;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoManagerUi {

    /**
     * Used through get() for dialogs, toasts and navigation.
     */
    private WeakReference<OrderDetailsActivity> mContext;

    /**
     * Kept only for findViewById lookups in getView.
     */
    private OrderDetailsActivity mRootView;

    private FrameLayout mLlBlack;

    private RelativeLayout mTitleView;

    /**
     * Latest order detail whose code was 0. It is null until the first such arrival, and click
     * handlers read it.
     */
    private OrderDetailBean mOrderDetailBean;

    /**
     * Parsed in bindView only when the JSON is non-empty. It is passed to the raffle loader.
     */
    private OrderParamBean mParamBean;

    private OrderPayTypeBuilder mPaymentSheetBuilder;

    private RecyclerView mRvButton;
    private OrderButtonAdapter mButtonAdapter;
    private List<OrderButtonEntity> mButtonEntityList;
    private LinearLayoutManager mLayoutButManager;
    private CardView mCvStatusView;
    private LoadingProgressDialog mLoading;
    /**
     * Courier company and tracking number from the logistics loader. Both are null until a code-0
     * result arrives, and openLogisticsInfo reads them.
     */
    private String mExpName;
    private String mExpCode;
    /**
     * Item counts of the hour-send sub-order and the main order. Each is overwritten only when its
     * list is non-null, so a later arrival with a null list keeps the previous count.
     */
    private int hourListCount = 0;
    private int orderListCount = 0;
    /**
     * PreLoader group id; every listen and refresh call in this class targets it.
     */
    private int mKey;
    private TextView tv_send_friend;
    private RoundTextView tv_gift_send;
    /**
     * Per-arrival flags for the gift and chat buttons, used in deciding whether the status card is
     * shown.
     */
    private boolean sendGiftShow = false;
    private boolean sendFriendShow = false;

    /**
     * Main detail list and its adapter, scrolled to the last item when a usable raffle arrives.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    public OrderInfoManagerUi(OrderDetailsActivity context, RecyclerView rv, RecyclerView.Adapter adapter, int key) {
        mContext = new WeakReference<>(context);
        mKey = key;

        mRootView = context;
        mRecyclerView = rv;
        mAdapter = adapter;

        // initView must run first, because both later steps use the views it looks up.
        initView();
        initListener();
        initStatusButton();
    }

    private void initView() {
        mLlBlack = getView(R.id.ll_black);
        mTitleView = getView(R.id.rl_title_view);
        mTitleView.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_FFFFFF));

        mRvButton = getView(R.id.rv_button);

        mCvStatusView = getView(R.id.cv_status_view);

        tv_send_friend = getView(R.id.tv_send_friend);
        tv_gift_send = getView(R.id.tv_gift_send);
    }

    private void initListener() {
        // Tapping the back area finishes the activity; NoDoubleClickListener filters repeated
        // taps.
        mLlBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mContext.get().finish();
            }
        });

        tv_send_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the other party: the receiver when the current user is the
                // sender, otherwise the sender.
                if (mOrderDetailBean.is_sender) {
                    LwJumpUtil.startMessageActivity(mContext.get(), mOrderDetailBean.receiver_id);
                } else {
                    LwJumpUtil.startMessageActivity(mContext.get(), mOrderDetailBean.sender_id);
                }
            }
        });
        tv_gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sender starts the gift flow for this order number; a receiver is sent to the
                // main page action "show".
                if (mOrderDetailBean.is_sender) {
                    OrderUtils.sendGift(mContext.get(), mOrderDetailBean.order_num_id);
                } else {
                    LwJumpUtil.startMainPageAction("show");
                }
            }
        });

    }

    private void initStatusButton() {
        mLayoutButManager = new LinearLayoutManager(mContext.get());
        // The action buttons are laid out in one horizontal row.
        mLayoutButManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvButton.setLayoutManager(mLayoutButManager);
        // The null checks make the payment sheet and loading dialog be created only once per
        // instance.
        if (mPaymentSheetBuilder == null) {
            mPaymentSheetBuilder = new OrderPayTypeBuilder(mContext.get());
        }
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext.get(),"");
        }
    }

    public void bindView(String paramJson) {
        // With empty JSON, mParamBean keeps its previous value, which may be null.
        if (!TextUtils.isEmpty(paramJson)) {
            mParamBean = new Gson().fromJson(paramJson, OrderParamBean.class);
        }

        PreLoader.listenData(mKey, new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean data) {
                // A non-zero code is ignored, so the previous bean and buttons stay on screen.
                if (data.code != 0) {
                    return;
                }

                mOrderDetailBean = data;

                // double_parcel is set only when both the main items and the hour-send items are
                // non-empty. It is only ever set to true here, never cleared.
                if (mOrderDetailBean.order_items != null
                        && mOrderDetailBean.order_items.size() > 0
                        && mOrderDetailBean.hour_send_order_response != null
                        && mOrderDetailBean.hour_send_order_response.order_items != null
                        && mOrderDetailBean.hour_send_order_response.order_items.size() > 0
                ) {
                    mOrderDetailBean.double_parcel = true;
                }

                // For any state except 8, 9 and 10, the raffle loader gets the current params and
                // is refreshed; its result reaches the OrderPrizesLoad listener below.
                if (data.order_state != 8 && data.order_state != 9 && data.order_state != 10) {
                    OrderRaffleLoad raffleLoad = (OrderRaffleLoad) PreLoader.getDataLoaderByKeyInGroup(mKey, "OrderPrizesLoad");
                    raffleLoad.setParamBean(mParamBean);
                    PreLoader.refresh(mKey, "OrderPrizesLoad");
                }

                // Builds the button list before the visibility check below, which reads
                // mButtonEntityList.
                setButtonList(data);
                // Both gift buttons and their flags are reset on every arrival, so a previous
                // order state cannot leave them showing.
                tv_gift_send.setVisibility(View.GONE);
                tv_send_friend.setVisibility(View.GONE);
                sendFriendShow = false;
                sendGiftShow = false;
                // Gift buttons appear only when so_sign is 123. A sender with no receiver id gets
                // the send-gift button only in state 2. A sender with a receiver gets the chat
                // button. A receiver gets the return-gift button unless the state is 8, 9 or 10.
                if (data.so_sign == 123) {
                    if (data.is_sender) {
                        if (TextUtils.isEmpty(data.receiver_id)) {
                            if (data.order_state == 2) {
                                tv_gift_send.setVisibility(View.VISIBLE);
                                tv_gift_send.setText("去赠送");
                                sendGiftShow = true;
                                tv_send_friend.setVisibility(View.GONE);
                            }
                        } else {
                            // 按钮展示
                            tv_gift_send.setVisibility(View.GONE);
                            tv_send_friend.setVisibility(View.VISIBLE);
                            sendFriendShow = true;
                        }
                    } else {
                        if (data.order_state != 8 && data.order_state != 9 && data.order_state != 10) {
                            tv_gift_send.setVisibility(View.VISIBLE);
                            tv_gift_send.setText("去回礼");
                            sendGiftShow = true;
                        }
                    }
                }

                // The status card is hidden only when there are no list buttons and neither gift
                // button is shown.
                if ((mButtonEntityList != null && mButtonEntityList.size() > 0) || sendFriendShow || sendGiftShow) {
                    mCvStatusView.setVisibility(View.VISIBLE);
                } else {
                    mCvStatusView.setVisibility(View.GONE);
                }

            }

            @Override
            public String keyInGroup() {
                return "OrderListDataLoader";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<OrderRaffleResult>() {
            @Override
            public void onDataArrived(OrderRaffleResult data) {
                // Scrolls only when a chance exists and has not expired. For example, server_date
                // 100 with expire_time 200 scrolls, while 200 with 200 returns early.
                if (data == null || !data.has_opportunity || data.server_date >= data.expire_time) {
                    return;
                }
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            @Override
            public String keyInGroup() {
                return "OrderPrizesLoad";
            }
        });


        PreLoader.listenData(mKey, new GroupedDataListener<OrderLogisticsResult>() {
            @Override
            public void onDataArrived(OrderLogisticsResult data) {
                // A failed logistics result leaves the earlier company and tracking number in
                // place.
                if (data.code != 0) {
                    return;
                }
                mExpName = data.company;
                mExpCode = data.exp_no;
            }

            @Override
            public String keyInGroup() {
                return "OrderInfoLogisticsDataLoader";
            }
        });


    }


    /**
     * State 1 asks for button set 1. In any other state, a set is chosen only when exactly one
     * list has items: hour-send only gives set 2, main only gives set 3. For example, counts 2 and
     * 0 give set 2, but counts 2 and 3 leave mButtonEntityList as it was.
     */
    private void setButtonList(OrderDetailBean data) {
        if (data.hour_send_order_response != null
                && data.hour_send_order_response.order_items != null) {
            hourListCount = data.hour_send_order_response.order_items.size();
        }

        if (data.order_items != null) {
            orderListCount = data.order_items.size();
        }

        if (data.order_state == 1) {
            mButtonEntityList = OrderCenterUtils.getOrderInfoBottomButton(data, 1);
        } else {
            if ((hourListCount > 0 && orderListCount == 0) || (hourListCount == 0 && orderListCount > 0)) {

                if (hourListCount > 0) {
                    mButtonEntityList = OrderCenterUtils.getOrderInfoBottomButton(data, 2);
                } else {
                    mButtonEntityList = OrderCenterUtils.getOrderInfoBottomButton(data, 3);
                }
            }
        }

        // The adapter is created once and later only receives the new list.
        if (mButtonAdapter == null) {
            mButtonAdapter = new OrderButtonAdapter(mButtonEntityList);
            mRvButton.setAdapter(mButtonAdapter);
        } else {
            mButtonAdapter.setAdvListBeanList(mButtonEntityList);
        }

        // The listener is set again on every call, so clicks use the data from the latest arrival.
        mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
            @Override
            public void onGoodButtonClick(OrderButtonEntity OrderButtonEntity) {
                setButtonJump(OrderButtonEntity, data);
            }
        });

    }


    /**
     * Dispatches on the string code in mButtonType; a code that matches no branch does nothing.
     */
    private void setButtonJump(OrderButtonEntity OrderButtonEntity, OrderDetailBean data) {

        if (TextUtils.equals("0", OrderButtonEntity.mButtonType)) {
            //付款
            mPaymentSheetBuilder.setOrderDetail(mOrderDetailBean);
            mPaymentSheetBuilder.showDialog();
        } else if (TextUtils.equals("1", OrderButtonEntity.mButtonType)) {
            openLogisticsInfo();
        } else if (TextUtils.equals("16", OrderButtonEntity.mButtonType)) {
            //骑手位置
            openRiderPosition(OrderButtonEntity.mOrderNumId);
        } else if (TextUtils.equals("2", OrderButtonEntity.mButtonType)) {
            //确认收货
            onConfirmReceipt(OrderButtonEntity, "是否确认收货？", "是", "否");

        } else if (TextUtils.equals("3", OrderButtonEntity.mButtonType)) {
            //取消订单
            cancelOrder(OrderButtonEntity, data);

        } else if (TextUtils.equals("9", OrderButtonEntity.mButtonType)) {
            // 评价
            String url = "";
            // The review URL is joined as plain text. For example, with so_sign 114 and order id
            // A1 it becomes the H5 base plus comment/comment?order_num_id=A1&is_consignee=1.
            if (mOrderDetailBean.so_sign == 114) {
                url = NetworkConfig.getH5Url() + "comment/comment?order_num_id=" + mOrderDetailBean.order_num_id +"&is_consignee=1";
            } else if (mOrderDetailBean.so_sign == 115) {
                url = NetworkConfig.getH5Url() + "comment/comment?order_num_id=" + mOrderDetailBean.order_num_id +"&isHourOrder=1";
            } else {
                url = NetworkConfig.getH5Url() + "comment/comment?order_num_id=" + mOrderDetailBean.order_num_id;
            }
            LwJumpUtil.startWebView(mContext.get(), url);


        } else if (TextUtils.equals("12", OrderButtonEntity.mButtonType)) {
            // 退换货
            Uri uri = null;
            // Uri.Builder encodes the query values. The 114 and 115 branches take the order id
            // from the bean, and the final branch takes it from the button.
            if (mOrderDetailBean.so_sign == 114) {
                uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                        .appendQueryParameter("order_num_id", mOrderDetailBean.order_num_id)
                        .appendQueryParameter("is_consignee", "1")
                        .build();
            } else if (mOrderDetailBean.so_sign == 115) {
                uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                        .appendQueryParameter("order_num_id", mOrderDetailBean.order_num_id)
                        .appendQueryParameter("isHourOrder", "1")
                        .build();
            } else {
                uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                        .appendQueryParameter("order_num_id", (OrderButtonEntity.mOrderNumId))
                        .build();
            }

            // Users who are not logged in go to the login screen instead of the refund page.
            if (MemberInfoUtil.isLogin()) {
                LwJumpUtil.startWebView(mContext.get(), uri.toString());
            } else {
                LwJumpUtil.startLogin(mContext.get());
            }

        } else if (TextUtils.equals("17", OrderButtonEntity.mButtonType)) {
            // 售后
            if (mOrderDetailBean.so_sign == 115) {
                new XPopup.Builder(mContext.get())
                        .enableDrag(false)
                        .asCustom(new AfterSalesPop(mContext.get(), mOrderDetailBean.hour_send_order_response))
                        .show();
            } else {
                Uri uri = null;
                if (mOrderDetailBean.so_sign == 114) {
                    uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                            .appendQueryParameter("order_num_id", mOrderDetailBean.order_num_id)
                            .appendQueryParameter("is_consignee", "1")
                            .build();
                } else if (mOrderDetailBean.so_sign == 115) {
                    uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                            .appendQueryParameter("order_num_id", mOrderDetailBean.order_num_id)
                            .appendQueryParameter("isHourOrder", "1")
                            .build();
                } else {
                    uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                            .appendQueryParameter("order_num_id", (OrderButtonEntity.mOrderNumId))
                            .build();
                }

                if (MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startWebView(mContext.get(), uri.toString());
                } else {
                    LwJumpUtil.startLogin(mContext.get());
                }
            }
        }
    }


    private void openLogisticsInfo() {
        // Bundles the order id, the courier data from the logistics listener and the operation
        // history as JSON for the logistics page.
        OrderLogisticsParamBean OrderLogisticsParamBean = new OrderLogisticsParamBean();
        OrderLogisticsParamBean.orderNumId = mOrderDetailBean.order_num_id;
        OrderLogisticsParamBean.expCode = mExpCode;
        OrderLogisticsParamBean.expName = mExpName;
        OrderLogisticsParamBean.operateHisList = mOrderDetailBean.operate_his_list;
        String json = new Gson().toJson(OrderLogisticsParamBean);
        OrderCenterUtils.openLogisticsInfo(mContext.get(), json);
    }

    //地图显示骑手位置
    private void openRiderPosition(String orderNumId) {
        // The order id is appended without encoding as the SFOrderId parameter.
        LwJumpUtil.startWebView(mContext.get(), NetworkConfig.getH5Url() + "map?SFOrderId=" + orderNumId);
    }

    // 取消订单
    private void cancelOrder(OrderButtonEntity OrderButtonEntity, OrderDetailBean data) {

        // The confirming label is registered through setNegativeButton and runs the cancellation.
        // The declining label only dismisses.
        LwAverageDialog mDialog = new LwAverageDialog.Builder(mContext.get())
                .setMessage("是否确定取消订单？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog shows before the request starts; onCancelOrder's
                        // onFinally closes it.
                        mLoading.show();
                        orderCancelTrace(OrderButtonEntity, data);
                        onCancelOrder(OrderButtonEntity);
                        dialog.dismiss();
                    }
                }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        mDialog.show();

    }

    // 确认收货
    private void onConfirmReceipt(OrderButtonEntity orderButtonEntity, String message, String nowButton, String cancelButton) {
        // Unlike the cancel dialog, the confirming label here is the positive button.
        LwAverageDialog mDialog = new LwAverageDialog.Builder(mContext.get())
                .setMessage(message)
                .setPositiveButton(nowButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        mLoading.show();
                        setConfirmReceipt(orderButtonEntity);
                        dialog.dismiss();
                    }
                }).setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mDialog.show();

    }

    // 确认收货
    private void setConfirmReceipt(OrderButtonEntity orderButtonEntity) {
        JSONObject tokenObj = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added.
        try {
            tokenObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            tokenObj.put("tml_num_id", orderButtonEntity.mOrderNumId);
            tokenObj.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(
                "cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods",
                tokenObj.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // Refreshing every loader in the group reloads the order detail, so the
                        // buttons rebuild for the new state.
                        PreLoader.refresh(mKey);
                        BLToast.showToast(mContext.get(), "确认收货成功");
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        BLToast.showToast(mContext.get(), "确认收货失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                        // onFinally runs after success and failure alike, so the loading dialog
                        // always closes.
                        mLoading.cancel();
                    }
                }
        );
    }

    // 取消订单
    private void onCancelOrder(OrderButtonEntity orderButtonEntity) {

        JSONObject tokenObj = new JSONObject();
        try {
            tokenObj.put("tml_num_id", orderButtonEntity.mOrderNumId);
            tokenObj.put("access_token", MemberInfoUtil.getMemberToken());
            tokenObj.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "";
        // so_sign 114 uses the POS terminal cancel service; every other order uses the unpaid app
        // order cancel service.
        if (mOrderDetailBean.so_sign == 114) {
            url = "com.xdl.mobile.pos.cancelTerminalSoTmlHdr";
        }else{
            url = "cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder";
        }
        NetworkHelperUtil.queryKLCWApi(
                url,
                tokenObj.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        PreLoader.refresh(mKey);
                        BLToast.showToast(mContext.get(), "取消成功");
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        BLToast.showToast(mContext.get(), "取消失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                        mLoading.cancel();
                    }
                }
        );
    }

    /**
     * The return type is inferred from the call site, so a wrong type for an id fails with a cast
     * error at that site.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 点击取消订单 trace
     */
    public void orderCancelTrace(OrderButtonEntity orderButtonEntity, OrderDetailBean data) {
        TraceModel.Ordercancel ordercancel = new TraceModel.Ordercancel();
        ordercancel.sourcePage_var = "订单详情";//	可以所在页面名称，如果在多页面显示，则逗号分隔，例如"底部商品列表,购物车"
        ordercancel.cancelMessage_var = "手动取消";
        ordercancel.order_code = data.order_num_id;
        // isShare_var is the same text only when isFromWeb equals it exactly; any other value,
        // including empty, gives the other text.
        if (!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            ordercancel.isShare_var = "是";
        } else {
            ordercancel.isShare_var = "否";
        }
        ordercancel.orderType_var = "线上订单";//	订单类型，销售或者实体门店核销
        ordercancel.productType_var = "商城商品";
        // Both amounts come from data.amount and are narrowed to float for the trace model.
        ordercancel.orgin_amount_var = (float) data.amount.real_pay_amount;//	订单原实付金额
        ordercancel.actual_amount_var = (float) data.amount.need_pay_amount;//	订单最新实付金额
        TraceUtil.orderCancel(ordercancel);
    }
}
