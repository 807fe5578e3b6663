/*
 * Builds the header of the group-buy order detail from two preloaded sources on the same key. One
 * listener takes the order detail bean from group "OrGpDtlLoad", and the other takes logistics
 * from group "OrGpLtsLoad". Each listener stores its part in fields and calls setData, which
 * rebuilds the header from the latest values of both. Whichever source arrives second therefore
 * produces the combined header. Tapping the header opens logistics info, and the end of the
 * countdown reloads only the order detail group.
 */
package com.draterio.app.ordercenter.groupdetail.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsData;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsList;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.groupdetail.floor.title.OrGpTitleEty;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

public class OrGpDtlTitle extends AbstractFloorCombine implements OrGpTitleEty.OrderTitleItemEvent {

    private IUI mIUI;
    /**
     * Both fields start as empty objects, so setData can build a header when only one source has
     * arrived; for example, logistics arriving first yields a header built on an empty order bean.
     */
    public OrderDetailBean mOrderDetailBean = new OrderDetailBean();
    public OrderLogisticsList mLogisticsList = new OrderLogisticsList();
    /**
     * Company name and tracking code come from the logistics result; both stay null until it
     * arrives and are passed on in onTitleItemClick.
     */
    private String mExpName;
    private String mExpCode;

    public OrGpDtlTitle(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI iui, boolean firstInflate) {
        mIUI = iui;
        initTitle();
        initLogistics();
    }

    private void initTitle() {
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean orderDetailBean) {
                // Unlike the footer and goods listeners, floors are not cleared on failure, so
                // info2Insert pushes the header last built, if any.
                if (orderDetailBean == null || orderDetailBean.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                mOrderDetailBean = orderDetailBean;

                setData();
            }

            @Override
            public String keyInGroup() {
                return "OrGpDtlLoad";
            }
        });
    }

    private void initLogistics() {
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderLogisticsResult>() {
            @Override
            public void onDataArrived(OrderLogisticsResult logisticsResult) {
                // A non-zero code or missing data leaves the stored logistics unchanged and only
                // re-pushes the current floors.
                if (logisticsResult.code != 0 || logisticsResult.data == null) {
                    info2Insert(mIUI);
                    return;
                }

                OrderLogisticsData logistics = logisticsResult.data;
                if (TextUtils.isEmpty(logistics.result)) {
                    info2Insert(mIUI);
                    return;
                }

                // The logistics payload is itself a JSON string, parsed with Gson; a null parse
                // result is treated like missing logistics.
                OrderLogisticsList list = new Gson().fromJson(logistics.result, OrderLogisticsList.class);
                if (list == null) {
                    info2Insert(mIUI);
                    return;
                }

                mLogisticsList = list;
                mExpName = logistics.companyName;
                // The company name comes from the wrapper, while the tracking code comes from the
                // parsed list.
                mExpCode = list.LogisticCode;

                setData();
            }

            @Override
            public String keyInGroup() {
                return "OrGpLtsLoad";
            }
        });
    }

    private void setData() {
        if (mOrderDetailBean == null && mLogisticsList == null) {
            return;
        }

        // Each call rebuilds the header from scratch: a 44-unit coloured spacer plus one title
        // floor, so two floors in total.
        getFloors().clear();
        add(FloorBlankFactory.createBlankFloor(44, R.color.order_FFC832));

        OrGpTitleEty ety = new OrGpTitleEty();
        ety.orderState = mOrderDetailBean != null ? mOrderDetailBean.order_state : 0;
        ety.orderStateName = mOrderDetailBean != null ? mOrderDetailBean.order_state_name : null;
        ety.orderTime = mOrderDetailBean != null ? mOrderDetailBean.order_dtme : null;
        ety.receiver_addr = mOrderDetailBean.receiver_addr;
        ety.gift_order_code = mOrderDetailBean.gift_order_code;
        ety.gift_giving_code = mOrderDetailBean.gift_giving_code;
        ety.recipient_type = mOrderDetailBean.recipient_type;
        ety.failure_interval_time = mOrderDetailBean.failure_interval_time;
        ety.order_dtme = mOrderDetailBean.order_dtme;
        ety.gift_order_type = mOrderDetailBean.gift_order_type;
        // The remaining amount is stored as text, for example all_remain 3 becomes "3".
        ety.allRemain = String.valueOf(mOrderDetailBean.all_remain);

        ety.mAddressBean = mOrderDetailBean != null ? mOrderDetailBean.member_adr : null;
        ety.mOperateHisList = mOrderDetailBean != null ? mOrderDetailBean.operate_his_list : null;
        // The whole logistics list goes to the entity, so the title layout sees both order and
        // logistics data.
        ety.mLogisticsList = mLogisticsList;

        //添加点击监听
        ety.itemEvent = OrGpDtlTitle.this;

        Floor titleFloor = Floor.buildFloor(R.layout.or_gp_dtl_title, ety);
        add(titleFloor);

        info2Insert(mIUI);

    }

    @Override
    public void onTitleItemClick() {
        OrderLogisticsParamBean param = new OrderLogisticsParamBean();
        // Order number and operation history come from the order bean, and company and tracking
        // code from the logistics fields.
        param.orderNumId = mOrderDetailBean.order_num_id;
        param.expCode = mExpCode;
        param.expName = mExpName;
        param.operateHisList = mOrderDetailBean.operate_his_list;
        // The parameters travel as one JSON string to the logistics screen.
        String data = new Gson().toJson(param);

        OrderCenterUtils.openLogisticsInfo(getActivity(), data);
    }

    @Override
    public void onCountdownEnd() {
        // Refreshes only group "OrGpDtlLoad", so the footer, goods and title listeners get fresh
        // order data, while logistics in "OrGpLtsLoad" is not reloaded.
        PreLoader.refresh(getKey(), "OrGpDtlLoad");
    }
}
