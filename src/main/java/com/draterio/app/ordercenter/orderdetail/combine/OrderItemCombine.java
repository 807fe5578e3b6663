/*
 * Builds the goods section of the order detail list and handles clicks from its items. Under one
 * preload key it listens to three loaders. The order detail loader rebuilds up to three cards:
 * parent order, hour delivery, and regular items. The logistics loader supplies the company and
 * waybill number. CoIntegralExtendLoader adds extend data. The regular card's entity is kept in a
 * field, so later logistics and extend arrivals can patch it and request a redraw. Building the
 * regular card hands its items to the extend loader and refreshes that loader, so extend data
 * follows the order data.
 */
package com.draterio.app.ordercenter.orderdetail.combine;

import android.net.Uri;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.bean.orderinfo.CoErpExtendResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.orderdetail.dataload.CoIntegralExtendLoader;
import com.draterio.app.ordercenter.orderdetail.floor.mark.OrderMarkFactory;
import com.draterio.app.ordercenter.orderdetail.floor.orderitem.OrderItemEntity;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.util.track.data.GoodsFromPageData;

public class OrderItemCombine extends AbstractFloorCombine implements OrderItemEntity.OrderItemEvent {
    /**
     * Same value as the key passed to super. It is used directly in PreLoader calls.
     */
    private int mKey;
    private IUI mIUI;
    private OrderParamBean mParam;
    /**
     * Only the regular-items card is stored here. The other two cards use local variables of the
     * same name, which shadow this field.
     */
    private OrderItemEntity orderItemEntity;
    /**
     * exp_no and company cache the last successful logistics result, so a regular card built later
     * still picks them up.
     */
    private String exp_no;
    private String company;

    public OrderItemCombine(int key, OrderParamBean param) {
        super(key);
        this.mKey = key;
        this.mParam = param;
    }

    @Override
    protected void onUIReady(IUI iUI, boolean isRefresh) {
        mIUI = iUI;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean orderDetailBean) {

                // Rebuilds all cards from scratch on every order delivery. On an error, an empty
                // section is inserted.
                getFloors().clear();
                if ( orderDetailBean == null || orderDetailBean.code != 0 ) {
                    info2Insert(mIUI);
                    return;
                }

               //积购订单
                if(orderDetailBean.whether_aparent_order_exists){
                    add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
                    add(OrderMarkFactory.createMarkFloor(0, "integralUp"));
                    OrderItemEntity orderItemEntity = new OrderItemEntity();
                    orderItemEntity.orderDetailBean = orderDetailBean;
                    orderItemEntity.isOpenCard = true;
                    // itemType tells the shared order_item_hour layout which card kind to draw: 1
                    // for parent, 2 for hour, 3 for regular.
                    orderItemEntity.itemType = 1;
                    orderItemEntity.whether_aparent_order_exists = orderDetailBean.whether_aparent_order_exists;
                    orderItemEntity.parent_order_num_id = orderDetailBean.parent_order_num_id;
                    orderItemEntity.parent_paid_amount  = orderDetailBean.parent_paid_amount;
                    orderItemEntity.parent_total_amount  = orderDetailBean.parent_total_amount;
                    Floor mFloor = Floor.buildFloor(com.draterio.app.ordercenter.R.layout.order_item_hour, orderItemEntity);
                    add(mFloor);
                    add(OrderMarkFactory.createMarkFloor(0, "integralDown"));
                }


                //时效性订单
                if (orderDetailBean.hour_send_order_response != null && orderDetailBean.hour_send_order_response.order_items != null && orderDetailBean.hour_send_order_response.order_items.size() > 0) {
                    add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
                    add(OrderMarkFactory.createMarkFloor(0, "integralUp"));
                    OrderItemEntity orderItemEntity = new OrderItemEntity();
                    orderItemEntity.orderDetailBean = orderDetailBean;
                    orderItemEntity.order_num_id = orderDetailBean.order_num_id;
                    orderItemEntity.mOrderStatus = orderDetailBean.order_state;
                    orderItemEntity.recipient_type = orderDetailBean.recipient_type;
                    orderItemEntity.isZiti = orderDetailBean.so_sign == 114 ? true : false;
                    orderItemEntity.af_service_flag = orderDetailBean.af_service_flag;
                    orderItemEntity.stored_valueCard = orderDetailBean.amount.stored_value_card;
                    orderItemEntity.itemType = 2;
                    orderItemEntity.so_sign = orderDetailBean.so_sign;
                    orderItemEntity.invoice_status = orderDetailBean.invoice_status;
                    orderItemEntity.hour_send_order_response = orderDetailBean.hour_send_order_response;
                    // The hour card gets buttons only when regular order items also exist.
                    if (orderDetailBean.order_items != null && orderDetailBean.order_items.size() > 0) {
                        orderItemEntity.mButtonList = OrderCenterUtils.getOrderInfoButton(orderDetailBean,orderItemEntity);
                    }
                    // Clicks on this card come back to onReturnClick and onItemClick below.
                    orderItemEntity.mItemEvent = OrderItemCombine.this;
                    Floor mFloor = Floor.buildFloor(com.draterio.app.ordercenter.R.layout.order_item_hour, orderItemEntity);
                    add(mFloor);
                    add(OrderMarkFactory.createMarkFloor(8, "integralDown"));
                }

                //常规订单
                if(orderDetailBean.order_items != null && orderDetailBean.order_items.size() > 0) {
                    add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
                    add(OrderMarkFactory.createMarkFloor(0, "integralUp"));
                    // Assigns the field rather than a local, so the logistics and extend listeners
                    // can update this card later.
                    orderItemEntity = new OrderItemEntity();
                    orderItemEntity.orderDetailBean = orderDetailBean;
                    orderItemEntity.order_num_id = orderDetailBean.order_num_id;
                    orderItemEntity.mOrderStatus = orderDetailBean.order_state;
                    orderItemEntity.recipient_type = orderDetailBean.recipient_type;
                    orderItemEntity.isZiti = orderDetailBean.so_sign == 114 ? true : false;
                    orderItemEntity.af_service_flag = orderDetailBean.af_service_flag;
                    orderItemEntity.stored_valueCard = orderDetailBean.amount.stored_value_card;
                    orderItemEntity.itemType = 3;
                    orderItemEntity.so_sign = orderDetailBean.so_sign;
                    orderItemEntity.invoice_status = orderDetailBean.invoice_status;
                    if (!TextUtils.isEmpty(orderDetailBean.type)) {
                        orderItemEntity.type = Integer.valueOf(orderDetailBean.type);
                    }
                    orderItemEntity.mItemEvent = OrderItemCombine.this;
                    orderItemEntity.order_items = orderDetailBean.order_items;
                    orderItemEntity.is_lucky_bag = orderDetailBean.is_lucky_bag;
                    orderItemEntity.order_state_name = orderDetailBean.order_state_name;
                    // Takes logistics values cached from an earlier arrival, or null if none has
                    // arrived yet.
                    orderItemEntity.exp_no = exp_no;
                    orderItemEntity.company = company;

                    //积分汇
                    orderItemEntity.is_ichiban_express = orderDetailBean.is_ichiban_express;
                    orderItemEntity.sender_id = orderDetailBean.sender_id;
                    orderItemEntity.sender_name = orderDetailBean.sender_name;
                    orderItemEntity.receiver_logo = orderDetailBean.receiver_logo;
                    orderItemEntity.receiver_name = orderDetailBean.receiver_name;
                    orderItemEntity.receiver_id = orderDetailBean.receiver_id;
                    orderItemEntity.is_sender = orderDetailBean.is_sender;
                    orderItemEntity.sender_logo = orderDetailBean.sender_logo;
                    orderItemEntity.expiration_time = orderDetailBean.expiration_time;
                    orderItemEntity.is_bangqiang = orderDetailBean.is_bangqiang;
                    orderItemEntity.is_bangqiang_store_confirmed = orderDetailBean.is_bangqiang_store_confirmed;
                    orderItemEntity.bangqiang_tip = orderDetailBean.bangqiang_tip;
                    if(!TextUtils.isEmpty(orderDetailBean.type)){
                        orderItemEntity.type = Integer.valueOf(orderDetailBean.type);
                    }
                    // Casts the loader registered under CoIntegralExtendLoader. Its items are set
                    // before the refresh, so the reload works on this order's goods.
                    CoIntegralExtendLoader loader = (CoIntegralExtendLoader) PreLoader.getDataLoaderByKeyInGroup(mKey,"CoIntegralExtendLoader");
                    loader.setCoCartBeans(orderItemEntity.order_items);
                    PreLoader.refresh(mKey,"CoIntegralExtendLoader");

                    // The regular card gets buttons only when hour-delivery items also exist.
                    // Otherwise mButtonList keeps the entity default.
                    if (orderDetailBean.hour_send_order_response != null && orderDetailBean.hour_send_order_response.order_items != null && orderDetailBean.hour_send_order_response.order_items.size() > 0) {
                        orderItemEntity.mButtonList = OrderCenterUtils.getOrderInfoButton(orderDetailBean,orderItemEntity);
                    }
                    Floor mFloor = Floor.buildFloor(com.draterio.app.ordercenter.R.layout.order_item_hour, orderItemEntity);
                    add(mFloor);
                    add(OrderMarkFactory.createMarkFloor(8, "integralDown"));
                }

                // Inserts whatever was added, including nothing when no card condition held.
                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                return "OrderListDataLoader";
            }
        });

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderLogisticsResult>() {
            @Override
            public void onDataArrived(OrderLogisticsResult orderLogisticsResult) {
                // A nonzero code leaves both cached logistics values unchanged.
                if (orderLogisticsResult.code != 0) {
                    return;
                }
                company = orderLogisticsResult.company;
                exp_no = orderLogisticsResult.exp_no;
                //物流信息可能先于订单数据到达，此时由订单数据回调取缓存值
                if (orderItemEntity != null) {
                    orderItemEntity.company = company;
                    orderItemEntity.exp_no = exp_no;
                }

                // Asks for a redraw without rebuilding the floors, so the patched entity is shown
                // as it is.
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "OrderInfoLogisticsDataLoader";
            }
        });

        PreLoader.listenData(getKey(), new GroupedDataListener<CoErpExtendResult>() {
            @Override
            public void onDataArrived(CoErpExtendResult coErpExtendResult) {
                if(coErpExtendResult == null || coErpExtendResult.code != 0){
                    return;
                }
                // Writes the extend list into the regular card stored by the order listener, then
                // redraws.
                orderItemEntity.coErpExtendBeans = coErpExtendResult.extend_list;
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "CoIntegralExtendLoader";
            }
        });

    }

    @Override
    public void onReturnClick(OrderItemEntity item) {
        Uri uri;
        if (item.isZiti) {
            uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                .appendQueryParameter("order_num_id", item.order_num_id)
                .appendQueryParameter("item_num_id", String.valueOf(item.item_num_id))
                .appendQueryParameter("series", String.valueOf(item.series))
                .appendQueryParameter("is_consignee", "1")
                .build();
        } else {
            uri = Uri.parse(NetworkConfig.getH5Url() + "refund").buildUpon()
                .appendQueryParameter("order_num_id", item.order_num_id)
                .appendQueryParameter("item_num_id", String.valueOf(item.item_num_id))
                .appendQueryParameter("series", String.valueOf(item.series))
                .build();
        }
        if (MemberInfoUtil.isLogin()) {
            LwJumpUtil.startWebView(getActivity(), uri.toString());
        } else {
            LwJumpUtil.startLogin(getActivity());
        }
    }

    @Override
    public void onItemClick(OrderItemEntity item) {
        GoodsFromPageData.setTypeOrder();
        GoodsFromPageData.setFromAreaAndName(item.name, "\u5546\u54c1\u8be6\u7ec6");
        LwJumpUtil.startGoodsDetailInfo(getActivity(), String.valueOf(item.style_num_id));
    }

    @Override
    public void refreshData() {
        PreLoader.refresh(mKey);
    }
}
