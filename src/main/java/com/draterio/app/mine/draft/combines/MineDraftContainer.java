/*
 * Supplies the combines for the drafts list: a single MineDraftCombine that gets the preload key,
 * so it listens to the same loaded data.
 */
package com.draterio.app.mine.draft.combines;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的草稿箱容器
 */
public class MineDraftContainer implements ICombinesProvider {

    @Override
    public List<IFloorCombine> createCombines(int i) {
        List<IFloorCombine> list = new ArrayList<>();

        list.add(new MineDraftCombine(i));

        return list;
    }
}
