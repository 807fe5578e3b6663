/*
 * Supplies the combines for the circle tab in display order: a circle-management entry first when
 * the viewed user is the logged-in user, then the joined-circle list. It keeps the list combine so
 * the caller can drive paging through it.
 */
package com.draterio.app.mine.tab.circle.combine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.tab.circle.pst.MineCircleLoadMore;

import java.util.ArrayList;
import java.util.List;

public class MineCircleContainer implements ICombinesProvider {
    private String mParam;
    private MineParamInfo mParamInfo;
    private MineCircleCombine mCircleCombine;
    private MineCircleLoadMore mLoadMore;


    public MineCircleContainer(String mParam,MineCircleLoadMore mLoadMore) {
        this.mParam = mParam;
        this.mLoadMore = mLoadMore;
        if (!TextUtils.isEmpty(mParam)){
            mParamInfo = new Gson().fromJson(mParam,MineParamInfo.class);
        }
    }

    @Override
    public List<IFloorCombine> createCombines(int channelId) {
        List<IFloorCombine> combines = new ArrayList<IFloorCombine>();

        // TextUtils.equals also treats two null ids as equal, so the management combine is added
        // in that case too.
        if (TextUtils.equals(mParamInfo.usrLoginNumId,mParamInfo.usrOtherNumId)){
            MineCrlMagCombine magCombine= new MineCrlMagCombine(channelId);
            combines.add(magCombine);
        }

        mCircleCombine = new MineCircleCombine(channelId,mParam,mLoadMore);
        combines.add(mCircleCombine);

        return combines;
    }

    /**
     * Returns null until createCombines has run; each later call to createCombines replaces it.
     */
    public MineCircleCombine getCircleCombine() {
        return mCircleCombine;
    }
}
