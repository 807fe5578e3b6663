/*
 * Supplies the floor combines for the integral order confirmation list, passing the same model
 * type to each combine and the param string given at construction to some of them.
 */
package com.draterio.app.confirmorder.order.combines.manager;

import com.draterio.app.confirmorder.order.combines.CoIntegralAddressCombine;
import com.draterio.app.confirmorder.order.combines.CoPackingCombine;
import com.draterio.app.confirmorder.order.combines.CoPaymentCombine;
import com.draterio.app.confirmorder.order.combines.IntegralCoGoodsCombine;
import com.draterio.app.confirmorder.order.combines.IntegralCoPayCombine;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class IntegralConfirmInfoContainer implements ICombinesProvider {

    public String mParam;

    public IntegralConfirmInfoContainer(String param) {
        mParam = param;
    }

    @Override
    public List<IFloorCombine> createCombines(int modelType) {
        // A fresh list is built on every call, in a fixed order: address, goods, pay, packing,
        // then payment; only the address, pay and packing combines receive mParam.
        List<IFloorCombine> list = new ArrayList<>();
        list.add(new CoIntegralAddressCombine(modelType,mParam));
        list.add(new IntegralCoGoodsCombine(modelType));
        list.add(new IntegralCoPayCombine(modelType,mParam));
        list.add(new CoPackingCombine(modelType,mParam));
        list.add(new CoPaymentCombine(modelType));

        return list;
    }
}
