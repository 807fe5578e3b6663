/*
 * Binds the icon grid floor: it lays the entity's entries out in a grid with mNumber columns and
 * gives them to one HomeIconsAdapter kept across binds.
 */
package com.draterio.app.home.floor.icon;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * @description 图标选项
 */
public class HomeIconsHolder extends BaseFloorHolder<Floor<HomeIconsEntity>> {

    private RecyclerView mRvTotalContent;
    
    private HomeIconsAdapter mIconAdapter;

    private GridLayoutManager mLayoutManager;

    public HomeIconsHolder(View itemView) {
        super(itemView);
        mRvTotalContent = itemView.findViewById(R.id.rv_total_icon_content);
        mRvTotalContent.setFocusableInTouchMode(false);
    }

    @Override
    public void bind(Floor<HomeIconsEntity> data) {

        HomeIconsEntity iconsEntity = data.getData();

        // A null or empty list returns early and leaves the grid as the previous bind set it.
        if (iconsEntity.data == null || iconsEntity.data.size() == 0) {
            return;
        }

        // A new layout manager is made on every bind so that a changed column count takes effect.
        // mNumber must be at least 1, because GridLayoutManager rejects a smaller span count.
        mLayoutManager = new GridLayoutManager(itemView.getContext(), iconsEntity.mNumber);

        mRvTotalContent.setLayoutManager(mLayoutManager);

        // The adapter is created and attached only once. Later binds hand it the new list and
        // refresh it with notifyDataSetChanged.
        if (mIconAdapter == null) {
            mIconAdapter = new HomeIconsAdapter();
            mIconAdapter.setAdvListBeanList(iconsEntity.data);
            mRvTotalContent.setAdapter(mIconAdapter);
        } else {
            mIconAdapter.setAdvListBeanList(iconsEntity.data);
            mIconAdapter.notifyDataSetChanged();
        }
    }
}
