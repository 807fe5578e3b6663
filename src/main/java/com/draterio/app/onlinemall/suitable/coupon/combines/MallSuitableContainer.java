/*
 * Supplies the coupon page's combines in display order, the coupon header first and the goods list
 * second, both built with the same type.
 */
package com.draterio.app.onlinemall.suitable.coupon.combines;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class MallSuitableContainer implements ICombinesProvider {

    @Override
    public List<IFloorCombine> createCombines(int type) {
        List<IFloorCombine> combines = new ArrayList<>();
        combines.add(new MallSuitableCombine(type));
        combines.add(new MallGoodsCombine(type));
        return combines;
    }
}
