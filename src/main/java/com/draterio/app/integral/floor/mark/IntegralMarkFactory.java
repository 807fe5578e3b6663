/*
 * Creates spacer-row holders and builds spacer floors. The floors are tagged with the same layout
 * id that the factory returns as its view type.
 */
package com.draterio.app.integral.floor.mark;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class IntegralMarkFactory extends BaseFloorHolderFactory
{
    @Override
    public int getLayoutId() {
        return R.layout.ig_mark_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        IntegralMarkFloor integralMarkFloor = new IntegralMarkFloor(view);
        return integralMarkFloor;
    }

    /**
     * 设置间隔置顶view
     * @param height 间隔view置顶高度
     * @return
     */
    public static Floor createMarkFloor(int height,String mark){
        IntegralMarkEntity integralMarkEntity = new IntegralMarkEntity();
        integralMarkEntity.mark = mark;
        integralMarkEntity.height = height;
        return Floor.buildFloor(R.layout.ig_mark_item,integralMarkEntity);
    }
}
