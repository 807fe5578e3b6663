/*
 * Turns a page of order data into recycler floors, one per order, and handles taps on those
 * orders. Data comes in two ways: PreLoader delivers an OrderListInfoBean under this combine's key
 * once onUIReady runs, and onLoadGoodsListInfo fetches a page over the network. Both feed setData,
 * which copies wrapper fields onto each order, picks a layout, computes its buttons, appends a
 * floor and then hands everything to mIUI through info2Insert. Each order keeps this object as its
 * event listener, so item and button taps come back to onOrderInfoClick and onOrderButtonClick.
 * Successful status changes call PreLoader.refresh(getKey()) so the list reloads through the
 * listener; onUIReady must run before any load so that mIUI is set.
 */
package com.draterio.app.ordercenter.orderlist.combine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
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
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderDataInfoBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderListInfoBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderTypeInfoBean;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.orderlist.presenter.OrderListLoadMoreInfo;
import com.draterio.app.ordercenter.pay.OrderPayTypeBuilder;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderGroupUtil;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OrderInfoEvent is what lets setData register this instance as each order's
 * itemEvent.
 */
public class OrderListCombine extends AbstractFloorCombine implements OrderGoodInfoBean.OrderInfoEvent {

    /**
     * The UI target captured in onUIReady; every info2Insert call in this class passes it.
     */
    private IUI mIUI;
    /**
     * May be null; every network page result is reported to it after the floors for that page have
     * been added.
     */
    private OrderListLoadMoreInfo mListLoadMoreInfo;
    /**
     * Created on the first pay-button tap and reused for later taps, with the tapped order set on
     * it each time.
     */
    private OrderPayTypeBuilder mPaymentSheetBuilder;

    /**
     * Status code sent as order_status in every list request; it also picks the list filter in the
     * pick-up branch ("3") and the return-info page on item tap ("17").
     */
    private String mOrderStatus;
    /**
     * Fixed at construction; it selects the item layout, the button set, the detail page mode, the
     * comment link and the cancel endpoint.
     */
    boolean isZiti;

    /**
     * The key identifies this combine's preloaded data; refreshes after confirm or cancel use the
     * same key to reload it.
     */
    public OrderListCombine(int key, String orderStatus,boolean isziti, OrderListLoadMoreInfo moreInfo) {
        super(key);
        mListLoadMoreInfo = moreInfo;
        mOrderStatus = orderStatus;
        isZiti = isziti;
    }

    @Override
    protected void onUIReady(IUI iui, boolean isForCache) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderListInfoBean>() {
            @Override
            public void onDataArrived(OrderListInfoBean data) {
                getFloors().clear();
                if(data != null && data.data != null && data.data.list != null) {
                    setData(data);
                } else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                // The grouped preload matches this listener to its loader by this fixed string, so
                // it has to match the name the loader uses.
                return "OrderListDataLoader";
            }
        });
    }

    /**
     * Appends one floor per usable entry and does not clear existing floors, so network pages add
     * up and only the preload path starts from an empty list. An entry that is null, or whose
     * order is null, is skipped. For example, three entries where one has a null order give two
     * floors.
     */
    private void setData(OrderListInfoBean data) {
        for (OrderTypeInfoBean typeInfo : data.data.list){
            if(typeInfo == null || typeInfo.order == null) {
                continue;
            }
            OrderGoodInfoBean orderInfo = typeInfo.order;
            // The wrapper's fields are copied onto the nested order because only that bean is
            // bound to the floor and passed to the button logic and click handlers.
            orderInfo.type = typeInfo.type;
            orderInfo.mStatus = mOrderStatus;
            orderInfo.sender_id = typeInfo.sender_id;
            orderInfo.sender_name = typeInfo.sender_name;
            orderInfo.receiver_logo = typeInfo.receiver_logo;
            orderInfo.receiver_name = typeInfo.receiver_name;
            orderInfo.receiver_id = typeInfo.receiver_id;
            orderInfo.is_sender = typeInfo.is_sender;
            orderInfo.sender_logo = typeInfo.sender_logo;
            orderInfo.expiration_time = typeInfo.expiration_time;
            orderInfo.is_bangqiang = typeInfo.is_bangqiang;
            orderInfo.bangqiang_tip = typeInfo.bangqiang_tip;
            orderInfo.is_bangqiang_store_confirmed = typeInfo.is_bangqiang_store_confirmed;
            orderInfo.is_lucky_bag = typeInfo.is_lucky_bag;
            orderInfo.is_ichiban_express = typeInfo.is_ichiban_express;
            // The gift fields are normalized so that null or empty values become "". Later checks
            // such as TextUtils.equals on recipient_type therefore compare against "" and never
            // against null.
            orderInfo.gift_order_code = !TextUtils.isEmpty(typeInfo.gift_order_code) ? typeInfo.gift_order_code : "";
            orderInfo.gift_giving_code = !TextUtils.isEmpty(typeInfo.gift_giving_code) ? typeInfo.gift_giving_code : "";
            orderInfo.recipient_type = !TextUtils.isEmpty(typeInfo.recipient_type) ? typeInfo.recipient_type : "";
            orderInfo.gift_order_type = !TextUtils.isEmpty(typeInfo.gift_order_type) ? typeInfo.gift_order_type : "";
            orderInfo.gift_is_invalid = !TextUtils.isEmpty(typeInfo.gift_is_invalid) ? typeInfo.gift_is_invalid : "";
            orderInfo.remark = typeInfo.remark;
            // This link makes taps on the floor reach onOrderInfoClick and onOrderButtonClick on
            // this instance.
            orderInfo.itemEvent = this;
            orderInfo.isZiti = isZiti;//自提点
            Floor floor = null;
            // Pick-up orders use their own layout. Other orders have double_parcel forced to false
            // before they get the standard layout.
            if (isZiti){ //是自提点
                floor = Floor.buildFloor(R.layout.order_ziti_list_item, orderInfo);
            } else {
                orderInfo.double_parcel = false;
                orderInfo.item_details = typeInfo.order.item_details;
                floor = Floor.buildFloor(R.layout.order_list_item, orderInfo);
            }
            // Buttons are derived last, from the fully populated order and the pick-up flag.
            // onOrderInfoClick derives them again when a detail page reports a new status.
            orderInfo.mButtonEntities = OrderCenterUtils.getOrderListButton(orderInfo,isZiti);
            add(floor);
        }
        // A single insert after the loop pushes every floor built in this call. It also runs when
        // nothing was added.
        info2Insert(mIUI);
    }

    @Override
    public void onOrderInfoClick(OrderGoodInfoBean goodInfo) {
        OrderParamBean orderParam = new OrderParamBean();
        orderParam.orderNumId = goodInfo.order_num_id;
        orderParam.giftUserType = goodInfo.recipient_type;
        orderParam.ec_shop_num_id = goodInfo.ec_shop_num_id;
        if(TextUtils.equals("17", mOrderStatus)) {
            OrderCenterUtils.openOrderReturnInfo(getActivity(), new Gson().toJson(orderParam));
        } else {
            if(13 == goodInfo.so_sign){
                orderParam.orderNumId = goodInfo.order_num_id;
                orderParam.ec_shop_num_id = goodInfo.ec_shop_num_id;
                OrderGroupUtil.openOrderGroupDtl(getActivity(), new Gson().toJson(orderParam));
            }else if (114 == goodInfo.so_sign){
                OrderCenterUtils.openOrderInfo(getActivity(), new Gson().toJson(orderParam),isZiti);
            }else {
                // Only this branch listens for a result. When the detail component succeeds and
                // returns a non-empty "data" item, that value is parsed as the new order_status,
                // the buttons are rebuilt and the combine is told its data changed. The row
                // updates in place without reloading the list.
                CC.obtainBuilder("OrderCenterComponent").setContext(getActivity()).setActionName("OrderDetail").addParam("paramBean", new Gson().toJson(orderParam))
                        .build().callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()){
                            String dataItem = result.getDataItem("data");
                            if(!TextUtils.isEmpty(dataItem)){
                                goodInfo.order_status =Integer.valueOf(dataItem);
                                goodInfo.mButtonEntities = OrderCenterUtils.getOrderListButton(goodInfo,isZiti);
                                infoCombineDataChanged();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onOrderButtonClick(OrderGoodInfoBean goodInfo, OrderButtonEntity buttonEntity) {
        if(TextUtils.equals("0", buttonEntity.mButtonType)) {
            if(mPaymentSheetBuilder == null) {
                mPaymentSheetBuilder = new OrderPayTypeBuilder(getActivity());
            }
            // The sheet is filled with the tapped order before it is shown, so a reused builder
            // always reflects the latest order.
            mPaymentSheetBuilder.setOrderListDetail(goodInfo);
            mPaymentSheetBuilder.showDialog();
        } else  if(TextUtils.equals("1", buttonEntity.mButtonType)) {
            queryLogistics(goodInfo.order_num_id);
        } else if(TextUtils.equals("2", buttonEntity.mButtonType)) {
            // The user id sent with the receipt confirmation depends on recipient_type. When it is
            // "2" the order's gift_giving_code is used; otherwise the logged-in member's id is
            // used.
            if(TextUtils.equals("2", goodInfo.recipient_type)) {
                onConfirmReceipt(goodInfo.order_num_id,goodInfo.gift_giving_code);
            } else {
                onConfirmReceipt(goodInfo.order_num_id, MemberInfoUtil.getMemberUsrNumId());
            }
        } else if(TextUtils.equals("4", buttonEntity.mButtonType)) {
            showDialog(goodInfo.order_num_id);
        } else if(TextUtils.equals("7", buttonEntity.mButtonType)) {
            // The chat target is gift_order_code when recipient_type is "1" and gift_giving_code
            // otherwise. setData guarantees both are non-null.
            if(TextUtils.equals("1", goodInfo.recipient_type)){
                LwJumpUtil.gotoC2CChat(getActivity(), goodInfo.gift_order_code);
            }else {
                LwJumpUtil.gotoC2CChat(getActivity(), String.valueOf(goodInfo.gift_giving_code));
            }
        } else if(TextUtils.equals("6", buttonEntity.mButtonType)) {
            OrderCenterUtils.sendFriend(getActivity(), goodInfo.order_num_id, goodInfo.remark);

        } else if(TextUtils.equals("8", buttonEntity.mButtonType)) {

            OrderParamBean orderParam = new OrderParamBean();
            orderParam.orderNumId = goodInfo.order_num_id;
            orderParam.ec_shop_num_id = goodInfo.ec_shop_num_id;
            OrderCenterUtils.openOrderWrite(getActivity(), new Gson().toJson(orderParam));

        } else if(TextUtils.equals("9", buttonEntity.mButtonType)) {
            String userLink;
            // Pick-up orders add is_consignee=1 to the comment page link. For example, with order
            // A1 the link becomes the H5 base followed by
            // "comment/comment?order_num_id=A1&is_consignee=1"; other orders omit the last
            // parameter.
            if (isZiti){
                userLink = NetworkConfig.getH5Url() + "comment/comment?order_num_id="+goodInfo.order_num_id+"&is_consignee=1";
            }else {
                userLink = NetworkConfig.getH5Url() + "comment/comment?order_num_id="+goodInfo.order_num_id;
            }
            LwJumpUtil.startWebView(getActivity(),userLink);
        } else if(TextUtils.equals("3", buttonEntity.mButtonType)) {
            cancelOrder(goodInfo);
        } else if(TextUtils.equals("15",buttonEntity.mButtonType)){
            OrderParamBean orderParam = new OrderParamBean();
            orderParam.orderNumId = goodInfo.order_num_id;
            orderParam.giftUserType = goodInfo.recipient_type;
            orderParam.ec_shop_num_id = goodInfo.ec_shop_num_id;
            // Type "15" always opens order info with the pick-up mode set to true, whatever the
            // value of isZiti.
            OrderCenterUtils.openOrderInfo(getActivity(),new Gson().toJson(orderParam),true);
        }
    }

    /**
     * 订单取消track
     */
    public void orderCancelTrace(OrderGoodInfoBean infoBean) {
        // Records a cancel event with fixed page, reason, order-type and product-type labels. The
        // original amount comes from real_pay_amount and the actual amount from need_pay_amount,
        // and both are cast to float.
        TraceModel.Ordercancel ordercancel = new TraceModel.Ordercancel();
        ordercancel.sourcePage_var = "订单列表";
        ordercancel.cancelMessage_var = "手动取消";
        ordercancel.orderType_var = "线上订单";
        ordercancel.productType_var = "商城商品";
        ordercancel.orgin_amount_var = (float) infoBean.real_pay_amount;
        ordercancel.actual_amount_var = (float) infoBean.need_pay_amount;
        // isFromWeb must be non-null because isEmpty is called on it. The share flag is "是" only
        // when isFromWeb equals "是"; every other value gives "否".
        if(!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            ordercancel.isShare_var = "是";
        } else {
            ordercancel.isShare_var = "否";
        }
        ordercancel.order_code = infoBean.order_num_id;
        TraceUtil.orderCancel(ordercancel);
    }

    /**
     * 加载订单列表
     */
    public void onLoadGoodsListInfo(int pageNumber, boolean is_ziti) {
        // The branch is chosen by the is_ziti argument, not by the isZiti field. Both branches
        // request a fixed page size of "10" for the given page number.
        if (is_ziti == true){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("client_type", "1");
                jsonObject.put("order_status", mOrderStatus);
                jsonObject.put("page_num", pageNumber);
                jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
                // The pick-up request differs from getParam only by the so_sign "114" field and by
                // the endpoint it calls.
                jsonObject.put("so_sign","114");
                jsonObject.put("page_size","10");
                jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelperUtil.queryKLCWApi("cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderListForApp",
                    jsonObject.toString(), "post", new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult result, String response) {
                            // The reply is an envelope whose "result" string holds the real JSON,
                            // for example {"result":"{\"data\":...}"}. If parsing fails or
                            // "result" is not a string, the error is printed and the raw response
                            // goes on to Gson unchanged.
                            try {
                                if (!TextUtils.isEmpty(response)){
                                    JSONObject jsonObject = new JSONObject(response);
                                    response = (String)jsonObject.get("result");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Gson returns null for a null or empty response, and a null bean
                            // leads to the empty-result branch below.
                            OrderListInfoBean orderListInfoBean = new Gson().fromJson(response, OrderListInfoBean.class);
                            // For status "3", entries with returned quantities are filtered out.
                            // Other statuses go through the type filter instead. A missing list
                            // is treated as an empty result.
                            if(TextUtils.equals("3", mOrderStatus)) {
                                if(orderListInfoBean != null && orderListInfoBean.data != null && orderListInfoBean.data.list != null && orderListInfoBean.data.list.size() != 0) {
                                    orderListInfoBean.data.list = OrderCenterUtils.deleteBackQtyData(orderListInfoBean.data.list);
                                }
                            } else {
                                if(orderListInfoBean != null && orderListInfoBean.data != null && orderListInfoBean.data.list != null && orderListInfoBean.data.list.size() != 0) {
                                    orderListInfoBean.data.list = OrderCenterUtils.deleteTypeData(orderListInfoBean.data.list);
                                }
                            }
                            // With a list present, the page is appended through setData before the
                            // loader is notified. Without one, the loader still gets onSuccess,
                            // possibly with a null bean, and the UI is refreshed with the floors
                            // it already has.
                            if(orderListInfoBean != null && orderListInfoBean.data != null && orderListInfoBean.data.list != null) {
                                setData(orderListInfoBean);
                                if(mListLoadMoreInfo != null) {
                                    mListLoadMoreInfo.onSuccess(orderListInfoBean);
                                }
                            } else {
                                if(mListLoadMoreInfo != null) {
                                    mListLoadMoreInfo.onSuccess(orderListInfoBean);
                                }
                                info2Insert(mIUI);
                            }
                        }

                        @Override
                        public void onFailed(CCResult result) {
                            // A failure is only reported to the loader, together with the result's
                            // error message. The floors and the UI are left unchanged.
                            if(mListLoadMoreInfo != null) {
                                mListLoadMoreInfo.onFailed(result.getErrorMessage());
                            }
                        }

                        @Override
                        public void onFinally(CCResult ccResult) {

                        }
                    });
        }else {

            // The regular list uses getParam for the body and conventData for parsing and
            // filtering, then handles the result in the same way as the pick-up branch.
            NetworkHelperUtil.queryKLCWApi("xdl.app.order.list",
                    getParam(pageNumber), "post", new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult result, String response) {
                            try {
                                if (!TextUtils.isEmpty(response)){
                                    JSONObject jsonObject = new JSONObject(response);
                                    response = (String)jsonObject.get("result");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            OrderListInfoBean orderListInfoBean = conventData(response);
                            if(orderListInfoBean != null && orderListInfoBean.data != null && orderListInfoBean.data.list != null) {
                                setData(orderListInfoBean);
                                if(mListLoadMoreInfo != null) {
                                    mListLoadMoreInfo.onSuccess(orderListInfoBean);
                                }
                            } else {
                                if(mListLoadMoreInfo != null) {
                                    mListLoadMoreInfo.onSuccess(orderListInfoBean);
                                }
                                info2Insert(mIUI);
                            }
                        }

                        @Override
                        public void onFailed(CCResult result) {
                            if(mListLoadMoreInfo != null) {
                                mListLoadMoreInfo.onFailed(result.getErrorMessage());
                            }
                        }

                        @Override
                        public void onFinally(CCResult ccResult) {
                        }
                    });
        }
    }

    /**
     * 解析处理
     */
    private OrderListInfoBean conventData(String response) {
        // Parses the unwrapped response and, when the list is non-empty, replaces it with the
        // result of deleteTypeData. A null bean or missing data is returned as it is.
        OrderListInfoBean orderListInfoBean = new Gson().fromJson(response, OrderListInfoBean.class);
        if(orderListInfoBean != null && orderListInfoBean.data != null) {
            OrderDataInfoBean orderDataInfoBean = orderListInfoBean.data;
            if(orderDataInfoBean.list != null && orderDataInfoBean.list.size() != 0) {
                orderDataInfoBean.list = OrderCenterUtils.deleteTypeData(orderDataInfoBean.list);
            }
        }
        return orderListInfoBean;
    }

    /**
     * 获取参数
     */
    private String getParam(int pageNumber) {
        // Builds the regular list request from the member id and token, a fixed client_type "1",
        // the combine's status, the page number, the configured shop id and a page size of "10".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("client_type", "1");
            jsonObject.put("order_status", mOrderStatus);
            jsonObject.put("page_num", pageNumber);
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("page_size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject.toString();
    }

    /**
     * 确认收货的弹窗
     */
    private void onConfirmReceipt(String orderNumId, String userId) {
        // Confirming with "是" sends the receipt request and then dismisses the dialog. "否" only
        // dismisses it.
        LwAverageDialog alertDialog = new LwAverageDialog.Builder(getActivity())
                .setMessage("是否确认收货？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        setConfirmReceipt(orderNumId, userId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        VdsAgent.showDialog((Dialog) alertDialog);
    }

    /**
     * 确认收货
     */
    private void setConfirmReceipt(String orderNumId, String userId) {
        // The order id goes in tml_num_id and the caller's chosen id in usr_num_id. On success the
        // response body is ignored; the preload refresh rebuilds the list through the onUIReady
        // listener, which clears the old floors.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id",userId);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("tml_num_id", orderNumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        PreLoader.refresh(getKey());
                        BLToast.showToast(getActivity(), "确认收货成功");
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        BLToast.showToast(getActivity(), "确认收货失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }


    /**
     * 取消申请的弹窗
     */
    private void showDialog(String orderNumId) {
        // Choosing "是" runs onCancelApply for the order and closes the dialog, and choosing "否"
        // only closes it.
        LwAverageDialog alertDialog = new LwAverageDialog.Builder(getActivity())
                .setMessage("是否确定申请订单？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        onCancelApply(orderNumId);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        VdsAgent.showDialog((Dialog) alertDialog);
    }

    /**
     * 取消申请
     */
    private void onCancelApply(String orderNumId) {
        // Sends the logged-in member's id, token and the order id to the return-cancel service. On
        // success the list is refreshed under this key and a toast is shown; on failure only a
        // toast is shown.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("tml_num_id", orderNumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.GoodsReturnService.cancelReturnGoodsProduce",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        PreLoader.refresh(getKey());
                        BLToast.showToast(getActivity(), "取消申请成功");
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        BLToast.showToast(getActivity(), "取消申请失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }


    /**
     * 查看物流/时间线
     */
    private void queryLogistics(String orderNumId) {
        // An empty or null order id returns without opening the logistics page.
        if(TextUtils.isEmpty(orderNumId)) {
            return;
        }
        OrderLogisticsParamBean paramBean = new OrderLogisticsParamBean();
        paramBean.orderNumId = orderNumId;
        String jsonParam = new Gson().toJson(paramBean);
        OrderCenterUtils.openLogisticsInfo(getActivity(), jsonParam);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(OrderGoodInfoBean infoBean) {

        // On confirmation the cancel trace is recorded before the request is sent, so it is logged
        // even if the cancel later fails.
        LwAverageDialog alertDialog = new LwAverageDialog.Builder(getActivity())
                .setMessage("是否确定取消订单？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        orderCancelTrace(infoBean);
                        onCancelOrder(infoBean.order_num_id);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        VdsAgent.showDialog((Dialog) alertDialog);

    }

    /**
     * 取消订单
     */
    private void onCancelOrder(String orderNumId) {
        // The member id goes under user_num_id here, while the confirm and apply-cancel requests
        // use usr_num_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tml_num_id", orderNumId);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint depends on isZiti: pick-up orders go to the terminal cancel service and all
        // others to the unpaid-order cancel service.
        NetworkHelperUtil.queryKLCWApi(
               isZiti ? "com.xdl.mobile.pos.cancelTerminalSoTmlHdr" : "cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        PreLoader.refresh(getKey());
                        BLToast.showToast(getActivity(), "取消成功");
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        BLToast.showToast(getActivity(), "取消失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

}
