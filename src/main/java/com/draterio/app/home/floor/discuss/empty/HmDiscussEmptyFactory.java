/*
 * Supplies the recycler floor that stands for an empty comment list: it inflates the empty-state
 * layout and wraps it in an HmDiscussEmptyHolder, using the layout id as the view type.
 */
package com.draterio.app.home.floor.discuss.empty;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmDiscussEmptyFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view =getItemView(parent);
        return new HmDiscussEmptyHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_discuss_empty;
    }

    @Override
    public int getViewType() {
        // A layout resource id is unique per layout, so returning it keeps this floor's view type
        // apart from the other floors.
        return getLayoutId();
    }
}
