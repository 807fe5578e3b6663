/*
 * Builds discussion header floors for a floor-based list. The factory inflates hm_discuss_title
 * and wraps it in HmDiscussTitleHolder. The two static helpers each create a Floor whose
 * HmDiscussTitleInfo is tagged "title" or "more". Both use the same layout id, which is also the
 * view type, so one holder kind serves both and picks its look from the tag.
 */
package com.draterio.app.home.floor.discuss.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class HmDiscussTitleFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HmDiscussTitleHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_discuss_title;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    public static Floor getDisTitle(String number){
        HmDiscussTitleInfo info = new HmDiscussTitleInfo();
        info.mNumber = number;
        info.mTag = "title";
        return Floor.buildFloor(R.layout.hm_discuss_title, info);
    }

    /**
     * pageNun is stored as mPageNum. It reaches the listener inside the info passed to
     * onDisMoreClick.
     */
    public static Floor getDisMore(int pageNun, HmDiscussTitleInfo.HmDisMoreEvent event){
        HmDiscussTitleInfo info = new HmDiscussTitleInfo();
        info.mPageNum = pageNun;
        info.mTag = "more";
        info.mEvent = event;
        return Floor.buildFloor(R.layout.hm_discuss_title, info);
    }
}
