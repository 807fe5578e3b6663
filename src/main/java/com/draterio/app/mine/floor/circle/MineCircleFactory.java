/*
 * Creates holders for circle rows: the mi_circle_item layout id also serves as the view type,
 * which keeps it apart from factories using other layouts, and createFloorHolder wraps the view
 * from getItemView in a MineCircleFloor.
 */
package com.draterio.app.mine.floor.circle;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.mine.R;

public class MineCircleFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_circle_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView( parent );
        return new MineCircleFloor( view);
    }
}
