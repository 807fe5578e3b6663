/*
 * Builds blank spacer floors. The static createBlankFloor methods wrap a height and a color in a
 * FloorBlankInfoEntity tagged with the blank layout. The factory inflates that layout into a
 * FloorBlankHolder, which applies the settings.
 */
package com.draterio.app.lib.recyclerview.floor.blank;

import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.R;

/**
 * 空白楼层
 */
public class FloorBlankFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.floor_blank_view;
    }

    @Override
    public int getViewType() {
        // The view type is the layout id, the same id that createBlankFloor hands to
        // Floor.buildFloor.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        return new FloorBlankHolder(getItemView(parent));
    }

    /**
     * 空白的楼层数据
     * @param Height 视图高度
     * @param bgColorRes 视图背景色
     */
    public static Floor createBlankFloor(int Height,int bgColorRes){
        // Height is in dp. colorBg stays null here, so the holder uses this color resource id.
        FloorBlankInfoEntity FloorBlank = new FloorBlankInfoEntity();
        FloorBlank.height = Height;
        FloorBlank.color = bgColorRes;
        return Floor.buildFloor(R.layout.floor_blank_view,FloorBlank);
    }

    /**
     * 空白的楼层数据
     * @param Height 视图高度
     * @param greyBgColor 视图背景色
     */
    public static Floor createBlankFloor(int Height,String greyBgColor){
        // color stays -1, but a non-empty string takes precedence in the holder.
        FloorBlankInfoEntity FloorBlank = new FloorBlankInfoEntity();
        FloorBlank.height = Height;
        FloorBlank.colorBg = greyBgColor;
        return Floor.buildFloor(R.layout.floor_blank_view,FloorBlank);
    }
}
