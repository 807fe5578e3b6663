/*
 * Registers the title-text floor as view type 1 with the floor_title_text layout, building holders
 * around the view getItemView returns.
 */
package com.draterio.app.lib.recyclerview.title.text;

import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.R;

public class FloorTitleTextHolerFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        // The holder casts this view to TextView, so the layout's root must be one.
        return new FloorTitleTextHolder(getItemView(parent));
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.floor_title_text;
    }
}
