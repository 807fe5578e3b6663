/*
 * Builds the integral module's floor combines: a header combine followed by an item combine, both
 * given the caller's adIndex.
 */
package com.draterio.app.integral.combines.manager;

import com.draterio.app.integral.combines.IntegralHeardCombine;
import com.draterio.app.integral.combines.IntegralItemCombine;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class IntegralContainer implements ICombinesProvider {

    @Override
    public List<IFloorCombine> createCombines(int adIndex) {
        // Each call returns a new list and new combine instances, so nothing is shared between
        // calls.
        List<IFloorCombine> comBaseList = new ArrayList<>();
        IFloorCombine heardCombine = new IntegralHeardCombine(adIndex);
        comBaseList.add(heardCombine);

        IFloorCombine itemCombine = new IntegralItemCombine(adIndex);
        comBaseList.add(itemCombine);
        return comBaseList;
    }
}
