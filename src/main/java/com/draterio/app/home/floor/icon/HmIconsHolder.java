/*
 * Binds an icon floor to an inner RecyclerView. Slide mode uses a horizontal LinearLayoutManager;
 * otherwise a grid with getNumber columns is used. A null or empty item list returns early and
 * leaves the previous content on screen. The adapter is kept across binds and reused while the
 * slide flag stays the same.
 */
package com.draterio.app.home.floor.icon;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HmIconsHolder extends BaseFloorHolder<Floor<HmIconsEntity>> {

    private final RecyclerView mRvTotalContent;
    private LinearLayoutManager mLayoutManager;
    private HmIconsAdapter mIconAdapter;

    public HmIconsHolder(View itemView) {
        super(itemView);
        mRvTotalContent = (RecyclerView) itemView.findViewById(R.id.rv_total_icon_content);
        mRvTotalContent.setFocusableInTouchMode(false);
    }

    @Override
    public void bind(Floor<HmIconsEntity> data) {
        HmIconsEntity entity=data.getData();
        if(entity.data == null || entity.data.size() == 0) return;

        if(entity.isSlide()){
            mLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // This holder is recycled across binds, so spacing is added only when no decoration
            // exists yet; otherwise the gaps would stack up on each bind.
            if(mRvTotalContent.getItemDecorationCount() == 0) {
                // The default icon size of 45 gets 30 dp gaps, and any other size gets 15 dp.
                int space = entity.getIconSize() == 45 ? 30 : 15;
                SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(UIUtil.dip2px(itemView.getContext(), space));
                mRvTotalContent.addItemDecoration(spacesItemDecoration);
            }
        } else {
            // Grid mode removes any spacing left over from an earlier slide bind.
            while (mRvTotalContent.getItemDecorationCount() > 0) {
                mRvTotalContent.removeItemDecorationAt(0);
            }
            mLayoutManager = new GridLayoutManager(itemView.getContext(), entity.getNumber());
        }

        mRvTotalContent.setLayoutManager(mLayoutManager);

        if (mIconAdapter == null) {
            mIconAdapter = new HmIconsAdapter(entity);
            mIconAdapter.setAdvListBeanList(entity.data);
            mRvTotalContent.setAdapter(mIconAdapter);
        }else{
            // When the flag matches, the list is swapped and refreshed. The reused adapter keeps
            // the entity it was built with, so icon size, color and trace state still come from
            // that entity.
            if (entity.is_slide == mIconAdapter.getSlide()) {
                mIconAdapter.setAdvListBeanList(entity.data);
                mIconAdapter.notifyDataSetChanged();
            }else{
                // When the flag differs, a new adapter makes onCreateViewHolder inflate fresh
                // cells with the new mode's width rule.
                mIconAdapter = new HmIconsAdapter(entity);
                mIconAdapter.setAdvListBeanList(entity.data);
                mRvTotalContent.setAdapter(mIconAdapter);
            }
        }
    }
}
