/*
 * Adds one placeholder floor using the live title layout, with no data, when the UI becomes ready,
 * then draws it.
 */
package com.draterio.app.goodsdetails.combines;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 直播顶部占位组合
 */
public class GoodsLiveEmptyTitleCombine extends AbstractFloorCombine {

    /**
     * UI管理类
     */
    private IUI mIUI;

    public GoodsLiveEmptyTitleCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean visible) {
        mIUI = ui;
        Floor floor = Floor.buildFloor(R.layout.live_title_empty_layout,null);
        // Nothing clears the floors first, so each `onUIReady` call adds another placeholder.
        add(floor);
        info2Insert(mIUI);
    }
}
