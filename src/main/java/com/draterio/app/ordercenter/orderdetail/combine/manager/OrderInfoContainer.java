/*
 * Builds the floor combines for an order detail view in a fixed order: title, item, foot, then
 * raffle. Every combine gets the same int argument. The parameter bean given at construction goes
 * to each combine except the title one.
 */
package com.draterio.app.ordercenter.orderdetail.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.orderdetail.combine.OrderFootCombine;
import com.draterio.app.ordercenter.orderdetail.combine.OrderItemCombine;
import com.draterio.app.ordercenter.orderdetail.combine.OrderRaffleCombine;
import com.draterio.app.ordercenter.orderdetail.combine.OrderTitleCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的容器
 */
public class OrderInfoContainer implements ICombinesProvider{
    /**
     * Kept as given and handed to three combines on every createCombines call; it is not copied.
     */
    private OrderParamBean mParamBean;

    public OrderInfoContainer( OrderParamBean paramBean){
        mParamBean = paramBean;
    }
    @Override
    public List<IFloorCombine> createCombines(int i) {
        List<IFloorCombine> combines = new ArrayList<>();
        combines.add( new OrderTitleCombine( i) );
        combines.add( new OrderItemCombine( i, mParamBean ) );
        combines.add( new OrderFootCombine( i, mParamBean ) );
        //抽奖
        combines.add( new OrderRaffleCombine(i,mParamBean));
        return combines;
    }
}
