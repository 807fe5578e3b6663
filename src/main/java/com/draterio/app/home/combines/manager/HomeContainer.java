/*
 * Supplies a list view's floor combines: each createCombines call builds a new list holding a
 * HomeCombine and then a HomeDiscussCombine, both built with the given flag.
 */
package com.draterio.app.home.combines.manager;

import com.draterio.app.home.combines.HomeCombine;
import com.draterio.app.home.combines.HomeDiscussCombine;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class HomeContainer implements ICombinesProvider {

    /**
     * Set once by the constructor and handed unchanged to every HomeDiscussCombine; it stays null
     * if null was passed.
     */
    private String mParam = null;

    public HomeContainer(String pram) {
        this.mParam = pram;
    }

    @Override
    public List<IFloorCombine> createCombines(int mFlag) {
        List<IFloorCombine> list = new ArrayList<>();
        list.add(new HomeCombine(mFlag));
        list.add(new HomeDiscussCombine(mFlag, mParam));
        return list;
    }
}
