/*
 * Supplies the floor combines for the group-buy order confirmation screen. Each call to
 * createCombines builds a new list of five new combine objects, all given the same floorType, in a
 * fixed order: address, goods, pay, remark, then type.
 */
package com.draterio.app.confirmorder.spellorder.cbs.ctr;

import com.draterio.app.confirmorder.spellorder.cbs.CfGpAddressCbe;
import com.draterio.app.confirmorder.spellorder.cbs.CfGpGoodsCbe;
import com.draterio.app.confirmorder.spellorder.cbs.CfGpPayCbe;
import com.draterio.app.confirmorder.spellorder.cbs.CfGpRemarkCbe;
import com.draterio.app.confirmorder.spellorder.cbs.CfGpTypeCbe;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团提交订单
 */

public class CfGroupContainer implements ICombinesProvider {
    @Override
    public List<IFloorCombine> createCombines(int floorType) {
        List<IFloorCombine> combines = new ArrayList<>();
        // The order of the adds is the order of the returned list, and every call makes fresh
        // instances.
        combines.add(new CfGpAddressCbe(floorType));
        combines.add(new CfGpGoodsCbe(floorType));
        combines.add(new CfGpPayCbe(floorType));
        combines.add(new CfGpRemarkCbe(floorType));
        combines.add(new CfGpTypeCbe(floorType));
        return combines;
    }
}
