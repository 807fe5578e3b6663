/*
 * Builds the view holder for the recommended-user row and the floor data for it. The layout
 * resource doubles as the view type, so a floor made by createRmdFloor is matched to this factory
 * and gets an AtRmdFloor holder.
 */
package com.draterio.app.attention.floor.rmd;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.attention.R;
import com.draterio.app.attention.bean.AtRemItemInfo;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class AtRmdFactory extends BaseFloorHolderFactory{

    @Override
    public int getLayoutId() {
        return R.layout.at_rmd_item;
    }

    @Override
    public int getViewType() {
        // The view type equals the layout id, which is the same id createRmdFloor passes to
        // Floor.buildFloor, so those floors route here.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View inflateView = getItemView(parent);
        return new AtRmdFloor(inflateView);
    }

    public static Floor createRmdFloor(AtRemItemInfo atRemItemInfo) {
        return Floor.buildFloor(R.layout.at_rmd_item, atRemItemInfo);
    }

}
