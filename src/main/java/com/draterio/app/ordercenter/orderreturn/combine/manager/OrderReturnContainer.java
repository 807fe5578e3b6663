/*
 * Supplies the floor combines for the order return list: header, goods, delivery and tail, all
 * created with the same locationId as their type.
 */
package com.draterio.app.ordercenter.orderreturn.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.orderreturn.combine.OrderDeliveryCombine;
import com.draterio.app.ordercenter.orderreturn.combine.OrderGoodsCombine;
import com.draterio.app.ordercenter.orderreturn.combine.OrderHeardCombine;
import com.draterio.app.ordercenter.orderreturn.combine.OrderTailCombine;

import java.util.ArrayList;
import java.util.List;

public class OrderReturnContainer implements ICombinesProvider {
    @Override
    public List<IFloorCombine> createCombines(int locationId) {
        // Each call builds a new list with fresh combine instances, so no combine state is shared
        // between calls.
        List<IFloorCombine> combines = new ArrayList<>();

        combines.add(new OrderHeardCombine(locationId));
        combines.add(new OrderGoodsCombine(locationId));
        combines.add(new OrderDeliveryCombine(locationId));
        combines.add(new OrderTailCombine(locationId));
        return combines;
    }
}
