/*
 * Builds the holder for the floor shown when a discussion has no comments. It inflates the
 * home_discuss_empty layout through getItemView and wraps it in HomeDiscussEmptyHolder.
 */
package com.draterio.app.home.floor.discuss.empty;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HomeDiscussEmptyFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeDiscussEmptyHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_discuss_empty;
    }

    @Override
    public int getViewType() {
        // The layout resource id is also used as the view type, so this floor's type stays
        // distinct from floors that use other layouts.
        return getLayoutId();
    }
}
