/*
 * Fills the group-buy order list with floors and carries out the actions of each order's buttons.
 * When the UI is ready, it listens for preloaded OrderGroupResult data under this combine's key.
 * Each arrival clears the floors, rebuilds one order_group_item floor per order and pushes them
 * with info2Insert. onLoadMoreInfo fetches further pages from the list API, appends them the same
 * way and reports the outcome to OrderGroupLoadMore. Button taps reach onOrderButtonClick, which
 * dispatches on the button type code to detail, logistics, refund, share or payment screens, or
 * sends cancel and confirm-receipt requests whose success calls PreLoader.refresh to reload the
 * list.
 */
package com.draterio.app.ordercenter.grouplist.combine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpellGroupUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupInfo;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupResult;
import com.draterio.app.ordercenter.grouplist.pst.OrderGroupLoadMore;
import com.draterio.app.ordercenter.pay.OrderPayTypeBuilder;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderGroupUtil;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.track.data.ShareEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGroupCbe extends AbstractFloorCombine implements OrderGroupInfo.OrderGroupEvent {

    /**
     * UI handle captured in onUIReady; every info2Insert call in this class passes it, and it
     * stays null until onUIReady runs.
     */
    private IUI mIUI;
    /**
     * Status filter sent as order_status with every load-more page request.
     */
    private String mOrderStatus;
    /**
     * Payment sheet builder, created on the first payment and reused for later ones.
     */
    private OrderPayTypeBuilder mPaymentSheetBuilder;
    /**
     * Load-more listener given by the constructor; every use checks it for null first.
     */
    private OrderGroupLoadMore mGroupLoadMore;

    /**
     * The index goes to the base combine; OrderGroupCtr passes its cacheVersionCode here.
     */
    public OrderGroupCbe(int index, String orderStatus, OrderGroupLoadMore loadMore) {
        super(index);
        mOrderStatus = orderStatus;
        mGroupLoadMore = loadMore;
    }

    @Override
    protected void onUIReady(IUI ui, boolean isCache) {
        mIUI = ui;
        // The preloader delivers data registered under getKey() to this grouped listener;
        // keyInGroup names the loader within that group whose result it receives.
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderGroupResult>() {
            @Override
            public void onDataArrived(OrderGroupResult dataEntity) {
                // Floors are cleared on every arrival, so the first preload and each later refresh
                // replace the list rather than append to it.
                getFloors().clear();
                // A null result or a non-zero code still calls info2Insert, so the cleared, empty
                // floor list is pushed to the UI.
                if(dataEntity == null || dataEntity.code != 0) {
                    info2Insert(mIUI);
                } else {
                    setData(dataEntity);
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderGroupLoader";
            }
        });
    }

    /**
     * Appends one floor per order and pushes the whole list; it does not clear. This lets
     * onLoadMoreInfo add pages below existing rows, while the preload listener clears before
     * calling it. A null or empty orders list only re-pushes the current floors.
     */
    private void setData(OrderGroupResult orderGroupResult) {
        if(orderGroupResult.orders == null || orderGroupResult.orders.size() == 0) {
            info2Insert(mIUI);
            return;
        }

        for (OrderGroupInfo orderGroupInfo :orderGroupResult.orders) {
            // Each order keeps a reference back to this combine, which is how taps on its row
            // reach onOrderInfoClick and onOrderButtonClick.
            orderGroupInfo.mGroupEvent = this;
            // The order's buttons are derived once here from its own data and stored on the order.
            orderGroupInfo.mButtonEntities = OrderGroupUtil.getOrderButton(orderGroupInfo);
            add(Floor.buildFloor(R.layout.order_group_item, orderGroupInfo));
        }
        info2Insert(mIUI);
    }

    /**
     * 点击拼团信息
     * @param orderGroupInfo 拼团信息
     */
    @Override
    public void onOrderInfoClick(OrderGroupInfo orderGroupInfo) {
        // The order number, group-buy id and shop id are serialised with Gson and passed as one
        // JSON string to the group order detail screen.
        OrderParamBean orderParamBean = new OrderParamBean();
        orderParamBean.orderNumId = orderGroupInfo.tml_num_id;
        orderParamBean.g_buy_id = orderGroupInfo.g_buy_id;
        orderParamBean.ec_shop_num_id = String.valueOf(orderGroupInfo.ec_shop_num_id);
        String paramBean = new Gson().toJson(orderParamBean);
        OrderGroupUtil.openOrderGroupDtl(getActivity(), paramBean);
    }

    /**
     * 点击拼团按钮信息
     * @param orderGroupInfo 点击的是那个
     * @param buttonEntity 所点击的按钮
     */
    @Override
    public void onOrderButtonClick(OrderGroupInfo orderGroupInfo, OrderButtonEntity buttonEntity) {
        // Dispatch is on the button's string type code, checked in turn; a code that matches no
        // branch does nothing. For example, type "3" opens the cancel confirmation for the order's
        // tml_num_id.
        if (TextUtils.equals("0", buttonEntity.mButtonType)) {
            //支付
            onPayment(orderGroupInfo);
        } else if (TextUtils.equals("3", buttonEntity.mButtonType)) {
            //取消订单
            cancelOrder(orderGroupInfo.tml_num_id);
        } else if (TextUtils.equals("1", buttonEntity.mButtonType)) {
            //物流信息
            queryLogistics(orderGroupInfo);
        } else if (TextUtils.equals("12", buttonEntity.mButtonType)) {
            //售后
            Uri uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                    .buildUpon()
                    .appendQueryParameter("order_num_id", orderGroupInfo.tml_num_id)
                    .build();
            // The refund page URL is the H5 base plus "refund", with order_num_id appended by
            // Uri.Builder as an encoded query parameter.
            LwJumpUtil.startWebView(getActivity(), uri.toString());
        } else if (TextUtils.equals("14", buttonEntity.mButtonType)) {
            //拼团详情
            if(orderGroupInfo == null || TextUtils.isEmpty(orderGroupInfo.g_buy_id)) {
                // Without a group-buy id there is no detail page to open, so the tap is ignored.
                return;
            }
            LwSpellGroupUtil.openSpellDetail(getActivity(), orderGroupInfo.g_buy_id);
        } else if (TextUtils.equals("11", buttonEntity.mButtonType)) {
            //分享
            Uri uri = Uri.parse(NetworkConfig.getH5Url() + "pintuan_share_detail")
                    .buildUpon()
                    .appendQueryParameter("g_buy_id", orderGroupInfo.g_buy_id)
                    .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                    .build();
            String title = "超值拼团，就差你一个啦!";
            // The share text joins the group-buy amount, formatted by OrderUtils.colverPrices,
            // with the group style name.
            String content = "我" + OrderUtils.colverPrices(orderGroupInfo.g_buy_amount) + "元拼了，" + orderGroupInfo.g_buy_style_name;
            String url = uri.toString();
            String imageUrl = orderGroupInfo.image_default_id;
            // The shared link points at the H5 pintuan_share_detail page, carrying g_buy_id and
            // the current member's usr_num_id as query parameters; the order's default image goes
            // with it.
            LwShareUtil.startShareDlg(getActivity(), title, content, imageUrl, url, new ShareEntity("超值拼团", "",""));
        } else if (TextUtils.equals("2", buttonEntity.mButtonType)) {
            //确定收货
            onConfirmReceipt(orderGroupInfo.tml_num_id, MemberInfoUtil.getMemberUsrNumId());
        }
    }

    /**
     * 加载更多
     * @param pageNumber 页码
     */
    public void onLoadMoreInfo(int pageNumber) {
        // Requests the given page of the list, 10 orders per page. A successful page is appended
        // by setData and never clears earlier rows.
        NetworkHelperUtil.queryKLCWApi("order.new.panic.group.order.list.get", getParam(pageNumber), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // Gson returns null for an empty body, and the check below treats that as a
                // failure.
                OrderGroupResult orderInfoBean = new Gson().fromJson(data, OrderGroupResult.class);
                // An unparsable or non-zero-code reply refreshes the UI and reports a failure to
                // mGroupLoadMore so the loading state ends.
                if(orderInfoBean == null || orderInfoBean.code != 0) {
                    info2Insert(mIUI);
                    if(mGroupLoadMore != null) {
                        mGroupLoadMore.onFailed("加载失败");
                    }
                } else {
                    // The floors are appended and pushed before the load-more listener is told of
                    // success.
                    setData(orderInfoBean);
                    if(mGroupLoadMore != null) {
                        mGroupLoadMore.onSuccess(orderInfoBean);
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if(mGroupLoadMore != null) {
                    // The load-more listener is told of transport failures here; error codes in
                    // the reply are reported from onSuccess.
                    mGroupLoadMore.onFailed(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Builds the list request body; the member id and order status are the same for every page,
     * and only page_num changes. For example, page 2 gives page_num 2 with page_size "10".
     */
    private String getParam(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("order_status", mOrderStatus);
            jsonObject.put("page_num", page);
            jsonObject.put("page_size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 查询物流
     * @param orderGroupInfo 拼团信息
     */
    private void queryLogistics(OrderGroupInfo orderGroupInfo) {
        // An order without a tml_num_id has nothing to look up, so the tap is ignored.
        if(TextUtils.isEmpty(orderGroupInfo.tml_num_id)) {
            return;
        }
        OrderLogisticsParamBean orderLogisticsParam = new OrderLogisticsParamBean();
        orderLogisticsParam.orderNumId = orderGroupInfo.tml_num_id;
        String paramBean = new Gson().toJson(orderLogisticsParam);
        OrderCenterUtils.openLogisticsInfo(getActivity(), paramBean);
    }

    /**
     * 取消订单弹窗
     * @param tmlNumId 订单编号
     */
    private void cancelOrder(String tmlNumId) {
        // Here "是" (yes) sits on the negative button and triggers the cancel, while "否" (no) sits
        // on the positive one; onConfirmReceipt uses the opposite placement.
        LwAverageDialog dialog = new LwAverageDialog.Builder(getActivity())
                .setMessage("是否确定取消订单？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // VdsAgent.onClick reports the tap to the analytics agent before the
                        // action runs.
                        VdsAgent.onClick(this, dialog, which);
                        // The cancel request is only sent from here, and its result arrives later
                        // through the network callback, after the dialog has closed.
                        onCancelOrder(tmlNumId);
                        dialog.dismiss();
                    }
                }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // Records the shown dialog with the analytics agent, after it has been displayed.
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 取消订单
     */
    private void onCancelOrder(String tmlNumId) {
        // Sends the order number with the member token. On success it refreshes the preloader,
        // which reaches the listener set in onUIReady and rebuilds the list, then shows a toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tml_num_id", tmlNumId);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                PreLoader.refresh(getKey());
                BLToast.showToast(getActivity(), "取消成功");
            }
            @Override
            public void onFailed(CCResult result) {
                // On failure only a toast is shown, and the list is left as it was.
                BLToast.showToast(getActivity(), "取消失败");
            }
            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * 确认收货弹窗
     * @param tmlNumId 订单编号
     * @param usrNumId 用户编号
     */
    private void onConfirmReceipt(String tmlNumId, String usrNumId) {
        // The order number and member id are captured by the dialog's listener and used only if
        // the user confirms.
        LwAverageDialog dialog = new LwAverageDialog.Builder(getActivity())
                .setMessage("是否确认收货？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        setConfirmReceipt(tmlNumId, usrNumId);
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 确认收货事件
     * @param tmlNumId 订单编号
     * @param usrNumId 用户编号
     */
    private void setConfirmReceipt(String tmlNumId, String usrNumId) {
        // Follows the same flow as onCancelOrder: success refreshes the preloaded list and shows a
        // toast, while failure only shows a toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", usrNumId);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("tml_num_id", tmlNumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                PreLoader.refresh(getKey());
                BLToast.showToast(getActivity(), "确认收货成功");
            }
            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(getActivity(), "确认收货失败");
            }
            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * 去付款
     */
    private void onPayment(OrderGroupInfo orderGroupInfo) {
        // Paying takes two steps: this request fetches the full order detail, using the order
        // number as parent_tml_num_id, and onPayGoods then opens the payment sheet with the reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_type", "1");
            jsonObject.put("ec_shop_num_id", orderGroupInfo.ec_shop_num_id);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("parent_tml_num_id", orderGroupInfo.tml_num_id);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("gift_user_type", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.detail", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                onPayGoods(data);
            }
            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(getActivity(), "获取订单详情失败");
            }
            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * 支付弹窗
     * @param orderDetail 订单详情数据
     */
    private void onPayGoods(String orderDetail) {
        // The whole reply is parsed into OrderDetailBean and handed to the builder. Because the
        // builder is reused, a later payment replaces the detail held by the same sheet.
        OrderDetailBean orderDetailBean = new Gson().fromJson(orderDetail, OrderDetailBean.class);
        if(mPaymentSheetBuilder == null) {
            mPaymentSheetBuilder = new OrderPayTypeBuilder(getActivity());
        }
        mPaymentSheetBuilder.setOrderGroupDetail(orderDetailBean);
        mPaymentSheetBuilder.showDialog();
    }

}
