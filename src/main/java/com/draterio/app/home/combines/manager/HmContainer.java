/*
 * Supplies the floor combines for a home page list position: each createCombines call builds one
 * HmCombine followed by one HmDiscussCombine, both given the same parameter string. The page state
 * is read once from the HmParams at construction, and the parent recycler view set beforehand is
 * handed to each new HmCombine.
 */
package com.draterio.app.home.combines.manager;

import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.combines.HmCombine;
import com.draterio.app.home.combines.HmDiscussCombine;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class HmContainer implements ICombinesProvider {

    HmCombine hmCombine;
    private final String mParam;
    private int state;
    private ParentRecyclerView parentRecyclerView;

    public HmContainer(String param, HmParams mHmParams) {
        mParam = param;
        state = HmPageStateUtil.getState(mHmParams);
    }

    /**
     * Must be called before createCombines, or the HmCombine built there receives a null view.
     */
    public void setParentRecyclerView(ParentRecyclerView parentRecyclerView) {
        this.parentRecyclerView = parentRecyclerView;
    }

    @Override
    public List<IFloorCombine> createCombines(int i) {
        List<IFloorCombine> floorCombineList = new ArrayList<>();
        hmCombine = new HmCombine(i, mParam, state);
        if (hmCombine != null) {
            hmCombine.setParentRecycView(parentRecyclerView);
        }
        floorCombineList.add(hmCombine);
        floorCombineList.add(new HmDiscussCombine(i, mParam));
        return floorCombineList;
    }
}
