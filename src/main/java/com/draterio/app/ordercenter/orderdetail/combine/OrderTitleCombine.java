/*
 * Builds the order status block at the top of the order detail list and handles its events. Three
 * grouped PreLoader listeners feed one shared OrderTitleEntity: order detail and logistics both
 * call setData, which rebuilds the single title floor from the latest detail and logistics, while
 * the shop-change count only patches the entity and asks for a redraw. The entity holds this
 * combine as its event handler: a click opens the logistics page with JSON parameters, the end of
 * the countdown reloads the order detail, and a shop change posts a pick-up shop update.
 */
package com.draterio.app.ordercenter.orderdetail.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsList;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.bean.orderinfo.CoShopConfigResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderChangeCountResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.orderdetail.floor.ordertitle.OrderTitleEntity;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情状态 , 包含倒计时
 */
public class OrderTitleCombine extends AbstractFloorCombine implements OrderTitleEntity.OrderTitleItemEvent {

    /**
     * Starts as an empty bean, so setData has an object to read even before the detail loader
     * delivers.
     */
    public OrderDetailBean mOrderDetailBean = new OrderDetailBean();

    public OrderLogisticsList mLogisticsList = new OrderLogisticsList();

    /**
     * Shared by every listener and by setData; it is recreated on each onUIReady, so a refresh
     * starts from a blank entity.
     */
    private OrderTitleEntity titleEntity;

    private IUI mIUI;

    //快递单号
    private String mExpCode;

    //快递公司名称
    private String mExpName;


    public OrderTitleCombine(int type) {
        super(type);
    }


    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {

        mIUI = ui;
        // Created before the listeners are registered because their callbacks write into it.
        titleEntity = new OrderTitleEntity();
        initTitle();
        initLogistics();

    }

    private void initTitle() {

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>(){
            @Override
            public void onDataArrived(OrderDetailBean mOrderDetailBean) {

                if (mOrderDetailBean == null || mOrderDetailBean.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                // The callback parameter shadows the field, so the outer reference is needed to
                // store the new detail.
                OrderTitleCombine.this.mOrderDetailBean = mOrderDetailBean;
                setData();
            }

            @Override
            public String keyInGroup() {
                return "OrderListDataLoader";
            }
        });

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderChangeCountResult>(){
            @Override
            public void onDataArrived(OrderChangeCountResult result) {
                if (result == null || result.code != 0) {
                    info2Insert(mIUI);
                    return;
                }
                // setData never writes change_shop_count, so this value survives later rebuilds of
                // the title floor whichever loader answers first.
                titleEntity.change_shop_count = result.data;
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "OrderChangeCountLoader";
            }
        });
    }

    private void initLogistics() {
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderLogisticsResult>(){
            @Override
            public void onDataArrived(OrderLogisticsResult result) {
                if (result == null || result.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                // An empty trace list is handled like a failure: the stored logistics stay as they
                // were and the title is not rebuilt from this result.
                if (result.result == null || result.result.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }

                // exp_no is stored twice: in the list the title shows, and in mExpCode for the
                // logistics page opened by onTitleItemClick.
                mLogisticsList.LogisticCode = result.exp_no;
                mLogisticsList.Traces = result.result;
                mExpName = result.company;
                mExpCode = result.exp_no;
                setData();
            }
            @Override
            public String keyInGroup() {
                return "OrderInfoLogisticsDataLoader";
            }
        });
    }

    private void setData() {

        // Both fields start as empty instances, so this return is taken only if both have been set
        // to null; when logistics arrives first, setData builds from the default OrderDetailBean.
        if (mOrderDetailBean == null && mLogisticsList == null) {
            return;
        }

        // Each call replaces the single title floor rather than appending another.
        getFloors().clear();

        titleEntity.order_items = mOrderDetailBean.order_items;
        titleEntity.so_sign = mOrderDetailBean.so_sign;
        titleEntity.order_pick_up_info = mOrderDetailBean.order_pick_up_info;

        titleEntity.orderState = mOrderDetailBean != null ? mOrderDetailBean.order_state : 0;
        titleEntity.orderStateName = mOrderDetailBean != null ? mOrderDetailBean.order_state_name : null;
        titleEntity.orderTime = mOrderDetailBean != null ? mOrderDetailBean.order_dtme : null;
        titleEntity.receiver_addr = mOrderDetailBean.receiver_addr;
        titleEntity.gift_order_code = mOrderDetailBean.gift_order_code;
        titleEntity.gift_giving_code = mOrderDetailBean.gift_giving_code;
        titleEntity.recipient_type = mOrderDetailBean.recipient_type;
        titleEntity.sender_id = mOrderDetailBean.sender_id;
        titleEntity.sender_name = mOrderDetailBean.sender_name;
        titleEntity.receiver_logo = mOrderDetailBean.receiver_logo;
        titleEntity.receiver_name = mOrderDetailBean.receiver_name;
        titleEntity.receiver_id = mOrderDetailBean.receiver_id;
        titleEntity.is_sender = mOrderDetailBean.is_sender;
        titleEntity.sender_logo = mOrderDetailBean.sender_logo;
        titleEntity.expiration_time = mOrderDetailBean.expiration_time;
        titleEntity.is_bangqiang = mOrderDetailBean.is_bangqiang;
        titleEntity.is_bangqiang_store_confirmed = mOrderDetailBean.is_bangqiang_store_confirmed;
        titleEntity.bangqiang_tip = mOrderDetailBean.bangqiang_tip;
        if (!TextUtils.isEmpty(mOrderDetailBean.type)) {
            titleEntity.type = Integer.valueOf(mOrderDetailBean.type);
        }
        // The paid amount wins when it is non-zero, otherwise the amount still due is shown; e.g.
        // real 0 and need 59 give 59, real 45 gives 45.
        if (0 != mOrderDetailBean.amount.real_pay_amount) {
            titleEntity.pay_amount = mOrderDetailBean.amount.real_pay_amount;
        } else {
            titleEntity.pay_amount = mOrderDetailBean.amount.need_pay_amount;
        }
        titleEntity.failure_interval_time = mOrderDetailBean.failure_interval_time;
        titleEntity.order_dtme = mOrderDetailBean.order_dtme;
        titleEntity.gift_order_type = mOrderDetailBean.gift_order_type;
        titleEntity.residue_time = mOrderDetailBean.residue_time;
        titleEntity.allRemain = String.valueOf(mOrderDetailBean.all_remain);
        titleEntity.mAddressBean = mOrderDetailBean != null ? mOrderDetailBean.member_adr : null;
        titleEntity.mOperateHisList = mOrderDetailBean != null ? mOrderDetailBean.operate_his_list : null;
        titleEntity.mLogisticsList = mLogisticsList;
        titleEntity.parent_order_state = mOrderDetailBean.parent_order_state;
        titleEntity.parent_order_state_name = mOrderDetailBean.parent_order_state_name;
        // Multiple means the order has both regular items and hour-delivery items, e.g. 2 regular
        // and 1 hour item give true, while 0 regular and 1 hour item give false here but true for
        // containHour below.
        if (mOrderDetailBean.order_items != null && mOrderDetailBean.order_items.size() > 0
                && mOrderDetailBean.hour_send_order_response != null && mOrderDetailBean.hour_send_order_response.order_items !=null
                && mOrderDetailBean.hour_send_order_response.order_items.size() > 0) {
            titleEntity.isMultiple = true;
        } else {
            titleEntity.isMultiple = false;
        }

        if (mOrderDetailBean.hour_send_order_response != null && mOrderDetailBean.hour_send_order_response.order_items !=null
                && mOrderDetailBean.hour_send_order_response.order_items.size() > 0) {
            titleEntity.containHour = true;
        } else {
            titleEntity.containHour = false;
        }

        // Routes the entity's click, countdown and shop-change events back to this combine.
        titleEntity.itemEvent = this;

        Floor<OrderTitleEntity> floor2 = Floor.buildFloor(R.layout.order_title_info, titleEntity);
        add(floor2);

        // The floor is handed over before the shop config call, so time_out is filled in later and
        // shown through infoCombineDataChanged.
        info2Insert(mIUI);

        // Only orders with is_bangqiang equal to 1 fetch the shop config; a failed fetch leaves
        // time_out unchanged.
        if (mOrderDetailBean.is_bangqiang == 1) {
            OrderUtils.getShopConfig(new CommendCallBack<CoShopConfigResult>(){
                @Override
                public void onSuccess(CoShopConfigResult t) {
                    titleEntity.time_out = t.time_out;
                    infoCombineDataChanged();
                }

                @Override
                public void onFailed(String message) {

                }
            });
        }
    }

    @Override
    public void onTitleItemClick() {
        // expCode and expName hold the last accepted logistics result and stay null if none has
        // arrived; the bean is sent as a Gson JSON string.
        OrderLogisticsParamBean mParamBean = new OrderLogisticsParamBean();
        mParamBean.orderNumId = mOrderDetailBean.order_num_id;
        mParamBean.expCode = mExpCode;
        mParamBean.expName = mExpName;
        mParamBean.operateHisList = mOrderDetailBean.operate_his_list;

        Gson gson = new Gson();
        String param = gson.toJson(mParamBean);
        OrderCenterUtils.openLogisticsInfo(getActivity(), param);
    }

    @Override
    public void onCountdownEnd() {
        // Reloads only the order detail loader of this group; its new result comes back through
        // the listener in initTitle and rebuilds the title through setData.
        PreLoader.refresh(getKey(),"OrderListDataLoader");
    }

    @Override
    public void onChangeShop(String shopNumId, String tmlNumId) {
        changeShop(shopNumId, tmlNumId);
    }

    /**
     * Static, so it uses no state of this combine; the first argument is sent as sub_unit_num_id
     * and the member token and user id are read at call time.
     */
    public static void  changeShop(String addressNumId, String tmlNumId) {
        JSONObject params = new JSONObject();
        try {
            params.put("tml_num_id", tmlNumId);
            params.put("sub_unit_num_id",addressNumId);
            params.put("access_token", MemberInfoUtil.getMemberToken());
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The request is sent as a post with the JSON body; the success handler only parses the
        // reply, printing the stack trace of a reply that is not valid JSON.
        NetworkHelperUtil.queryKLCWApi("com.mobile.saleorder.updatePickUpShop", params.toString(), "post", new NetworkCallback<String>(){


            @Override
            public void onSuccess(CCResult ccResult, String data) {
                try {
                    JSONObject jData = new JSONObject(data);

                    if (jData.has("code")) {
                        int code = jData.getInt("code");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

}
