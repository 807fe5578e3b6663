/*
 * Builds HmMemberFloor holders from the hm_member_item layout. It returns that layout's resource
 * id as the view type, so the layout and the holder kind stay paired.
 */
package com.draterio.app.home.floor.member;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmMemberFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        BaseFloorHolder floorHolder = new HmMemberFloor(itemView);
        return floorHolder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_member_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
