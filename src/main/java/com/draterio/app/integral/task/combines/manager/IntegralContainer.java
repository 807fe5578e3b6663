/*
 * Supplies the combine list for the integral task page at a given position. Each call to
 * createCombines builds a fresh IntegralHeardCombine, keeps it in a public field and returns it as
 * the only entry.
 */
package com.draterio.app.integral.task.combines.manager;

import com.draterio.app.integral.task.combines.IntegralHeardCombine;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class IntegralContainer implements ICombinesProvider {

    /**
     * Points to the combine made by the latest createCombines call, and is null until the first
     * call.
     */
    public IntegralHeardCombine combine;

    @Override
    public List<IFloorCombine> createCombines(int position) {
        List<IFloorCombine> list = new ArrayList();
        // Assigning inside add keeps the field and the returned list entry as the same instance.
        list.add(combine = new IntegralHeardCombine(position));
        return list;
    }
}
