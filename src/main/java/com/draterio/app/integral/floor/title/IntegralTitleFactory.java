/*
 * Creates title-row holders and builds title floors tagged with the layout id the factory also
 * returns as its view type, so both must change together.
 */
package com.draterio.app.integral.floor.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class IntegralTitleFactory extends BaseFloorHolderFactory
{
    @Override
    public int getLayoutId() {
        return R.layout.ig_title_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        IntegralTitleFloor integralTitleFloor = new IntegralTitleFloor(view);
        return integralTitleFloor;
    }

    /**
     * 设置title 楼层数据
     * @param title
     * @return
     */
    public static Floor createTitleFloor(String title){
        IntegralTitleEntity integralTitleEntity = new IntegralTitleEntity();
        integralTitleEntity.title = title;
        return Floor.buildFloor(R.layout.ig_title_item,integralTitleEntity);
    }
}
