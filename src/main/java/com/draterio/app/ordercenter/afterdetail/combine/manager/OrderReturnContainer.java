/*
 * Supplies the four sections of the after-sales order detail page in a fixed order: header, goods,
 * delivery, tail. Each combine receives the requested type as its combine id. All four listen for
 * the same grouped order detail data.
 */
package com.draterio.app.ordercenter.afterdetail.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.afterdetail.combine.OrderDeliveryCombine;
import com.draterio.app.ordercenter.afterdetail.combine.OrderGoodsCombine;
import com.draterio.app.ordercenter.afterdetail.combine.OrderHeardCombine;
import com.draterio.app.ordercenter.afterdetail.combine.OrderTailCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后订单
 */
public class OrderReturnContainer implements ICombinesProvider {

    @Override
    public List<IFloorCombine> createCombines(int type) {
        // Each call builds a new list with new combine instances, so no combine is shared between
        // calls.
        List<IFloorCombine> list = new ArrayList<>();
        list.add(new OrderHeardCombine(type));
        list.add(new OrderGoodsCombine(type));
        list.add(new OrderDeliveryCombine(type));
        list.add(new OrderTailCombine(type));
        return list;
    }
}
