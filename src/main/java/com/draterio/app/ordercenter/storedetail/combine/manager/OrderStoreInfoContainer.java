/*
 * Supplies the floor combines for the offline order detail page in display order: title, goods,
 * discount, details, raffle, then code. Every combine gets the same span. Only the raffle combine
 * also receives the id passed to the constructor.
 */
package com.draterio.app.ordercenter.storedetail.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.storedetail.combine.OrderCodeCombine;
import com.draterio.app.ordercenter.storedetail.combine.OrderDetailsCombine;
import com.draterio.app.ordercenter.storedetail.combine.OrderDiscountCombine;
import com.draterio.app.ordercenter.storedetail.combine.OrderGoodCombine;
import com.draterio.app.ordercenter.storedetail.combine.OrderPosRaffleCombine;
import com.draterio.app.ordercenter.storedetail.combine.OrderTitleCombine;

import java.util.ArrayList;
import java.util.List;

public class OrderStoreInfoContainer implements ICombinesProvider{

   /**
    * Set from the constructor's deliveryId and passed only to OrderPosRaffleCombine.
    */
   private String orderId;

    public OrderStoreInfoContainer(String deliveryId) {
        orderId = deliveryId;
    }

    @Override
    public List<IFloorCombine> createCombines(int span) {
        // A fresh list and fresh combine instances are built on every call, so two calls never
        // share combine state.
        final List<IFloorCombine> combines = new ArrayList<>();
            combines.add(new OrderTitleCombine(span));
            combines.add(new OrderGoodCombine(span));
            combines.add(new OrderDiscountCombine(span));
            combines.add(new OrderDetailsCombine(span));
            combines.add(new OrderPosRaffleCombine(span,orderId));
            combines.add(new OrderCodeCombine(span));
        return combines;
    }
}
