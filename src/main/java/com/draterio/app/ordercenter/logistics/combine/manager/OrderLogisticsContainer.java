/*
 * Supplies the floor combines for the tracking list: each call returns a new one-element list
 * holding an OrderLogisticsCombine built with the stored params string.
 */
package com.draterio.app.ordercenter.logistics.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.logistics.combine.OrderLogisticsCombine;

import java.util.ArrayList;
import java.util.List;

public class OrderLogisticsContainer implements ICombinesProvider {

    private String mParam;

    public OrderLogisticsContainer(String params) {
        mParam = params;
    }

    @Override
    public List<IFloorCombine> createCombines(int itemType) {
        List<IFloorCombine> iFloorCombines = new ArrayList<>();
        // Each combine parses the same stored params string.
        iFloorCombines.add(new OrderLogisticsCombine(itemType, mParam));
        return iFloorCombines;
    }

}
