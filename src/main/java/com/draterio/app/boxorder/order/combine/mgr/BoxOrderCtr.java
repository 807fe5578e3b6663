/*
 * Supplies the floor combines for one type value, in a fixed order: title, eps, ads, then good,
 * each built with that same type. Every call builds a new list, so a caller that edits the
 * returned list does not change what later calls return.
 */
package com.draterio.app.boxorder.order.combine.mgr;

import com.draterio.app.boxorder.order.combine.BoxOrderAdsCbe;
import com.draterio.app.boxorder.order.combine.BoxOrderEpsCbe;
import com.draterio.app.boxorder.order.combine.BoxOrderGoodCbe;
import com.draterio.app.boxorder.order.combine.BoxOrderTitleCbe;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class BoxOrderCtr implements ICombinesProvider {

    @Override
    public List<IFloorCombine> createCombines(int type) {
        List<IFloorCombine> combines = new ArrayList<>();
        combines.add(new BoxOrderTitleCbe(type));
        combines.add(new BoxOrderEpsCbe(type));
        combines.add(new BoxOrderAdsCbe(type));
        combines.add(new BoxOrderGoodCbe(type));
        return combines;
    }
}
