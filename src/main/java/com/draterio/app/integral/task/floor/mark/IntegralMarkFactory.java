/*
 * Builds mark spacer floors and their view holders from the ig_mark_item layout. createMarkFloor
 * wraps an IntegralMarkEntity in a Floor tagged with that layout id, and the same id is returned
 * as the view type, so the adapter sends these floors to IntegralMarkFloor.
 */
package com.draterio.app.integral.task.floor.mark;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class IntegralMarkFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new IntegralMarkFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ig_mark_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    /**
     * Example: createMarkFloor(-1, "integralUp") yields a 20 dp row with the up drawable. Passing
     * -1 keeps the default height.
     */
    public static Floor createMarkFloor(int height, String mark) {
        IntegralMarkEntity entity = new IntegralMarkEntity();
        entity.mark = mark;
        entity.height = height;
        return Floor.buildFloor(R.layout.ig_mark_item, entity);
    }
}
