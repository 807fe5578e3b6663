/*
 * Supplies the floor combines for the group order detail list, building a new list on each call
 * with the title, goods and foot combines in that fixed order, each given the same tag.
 */
package com.draterio.app.ordercenter.groupdetail.combine.mgr;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.groupdetail.combine.OrGpDtlFoot;
import com.draterio.app.ordercenter.groupdetail.combine.OrGpDtlGoods;
import com.draterio.app.ordercenter.groupdetail.combine.OrGpDtlTitle;

import java.util.ArrayList;
import java.util.List;

public class OrGpDetailCtr implements ICombinesProvider {

    @Override
    public List<IFloorCombine> createCombines(int tag) {
        List<IFloorCombine> list = new ArrayList<>();
        list.add(new OrGpDtlTitle(tag));
        list.add(new OrGpDtlGoods(tag));
        list.add(new OrGpDtlFoot(tag));
        return list;
    }
}
