/*
 * Turns an order's tracking records into list rows. Once the list UI is ready it subscribes
 * through PreLoader, and each delivered OrderLogisticsResult clears the current floors, builds one
 * row per record with connector flags and a split date and time, and inserts them into the UI
 * saved in mIUI. setNullTitle builds a different set of rows: a blank floor, a one-line message
 * and a second blank floor.
 */
package com.draterio.app.ordercenter.logistics.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floor.singletitle.FloorSingleTitleEntity;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsList;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.logistics.floor.OrderLogisticsEntity;
import com.draterio.app.util.DateUtil;

public class OrderLogisticsCombine extends AbstractFloorCombine {

    /**
     * Parsed from the JSON params string; stays null when that string is empty.
     */
    private OrderLogisticsParamBean mParamBean;
    private IUI mIUI;

    public OrderLogisticsCombine(int itemType, String params) {
        super(itemType);
        if (!TextUtils.isEmpty(params)) {
            mParamBean = new Gson().fromJson(params, OrderLogisticsParamBean.class);
        }
    }

    @Override
    protected void onUIReady(final IUI iui, boolean hasAdd) {
        this.mIUI = iui;
        // The listener's keyInGroup below returns the same text as OrderLogisticsDataLoader's key,
        // so results from that loader arrive in onDataArrived.
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderLogisticsResult>() {

            @Override
            public void onDataArrived(OrderLogisticsResult result) {
                // Rows are cleared before any check, so a null result, a non-zero code or an empty
                // list leaves the combine with no floors; info2Insert is only reached when at
                // least one record was added.
                getFloors().clear();
                if (result != null && result.code == 0) {
                    if (result.result != null) {
                        if (result.result.size() != 0) {
                            for (int i = 0; i < result.result.size(); i++) {
                                OrderLogisticsBean logisticsBean = result.result.get(i);
                                OrderLogisticsEntity logisticsEntity = new OrderLogisticsEntity();
                                // The first record gets topLine and the last gets bottomLine, and
                                // the floor uses them to hide those connectors. With three
                                // records, index 0 hides the top, index 2 hides the bottom and
                                // index 1 shows both; a single record hides both.
                                if (result.result.size() - 1 == i) {
                                    logisticsEntity.bottomLine = true;
                                } else {
                                    logisticsEntity.bottomLine = false;
                                }
                                if (i == 0) {
                                    logisticsEntity.topLine = true;
                                } else {
                                    logisticsEntity.topLine = false;
                                }
                                // The same time string is reformatted twice from DEFAULT_FORMAT:
                                // into MD_FORMAT for the month column and into HM_FORMAT for the
                                // time column.
                                logisticsEntity.month = DateUtil.changeDateTimeFormat(logisticsBean.time,
                                        DateUtil.DEFAULT_FORMAT, DateUtil.MD_FORMAT);
                                logisticsEntity.time = DateUtil.changeDateTimeFormat(logisticsBean.time,
                                        DateUtil.DEFAULT_FORMAT, DateUtil.HM_FORMAT);
                                logisticsEntity.detail = logisticsBean.text;
                                Floor<OrderLogisticsEntity> floor = Floor
                                        .buildFloor(R.layout.order_logistics_item, logisticsEntity);
                                add(floor);
                            }
                            info2Insert(mIUI);
                        }
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderLogisticsDataLoader";
            }
        });
    }

    /**
     * Shows Reason from the list result, or a fixed default text when Reason is empty, between
     * blank floors sized 30 and 44, then inserts them into the saved UI.
     */
    private void setNullTitle(OrderLogisticsList result) {
        add(FloorBlankFactory.createBlankFloor(30, R.color.transparent));
        FloorSingleTitleEntity titleEntity = new FloorSingleTitleEntity();
        if (TextUtils.isEmpty(result.Reason)) {
            titleEntity.txChar = "暂无轨迹信息";
        } else {
            titleEntity.txChar = result.Reason;
        }
        titleEntity.bgColorRes = R.color.transparent;
        titleEntity.txColorRes = R.color.order_F2F2F2;
        titleEntity.txColorSize = 14;
        titleEntity.height = 20;
        add(Floor.buildFloor(R.layout.floor_single_title_view, titleEntity));
        add(FloorBlankFactory.createBlankFloor(44, R.color.transparent));
        info2Insert(mIUI);
    }
}
