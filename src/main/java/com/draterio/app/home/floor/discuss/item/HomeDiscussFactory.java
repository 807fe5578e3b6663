/*
 * Builds the holder for one discussion comment floor. It inflates the home_discuss_content layout
 * through getItemView and wraps it in HomeDiscussHolder.
 */
package com.draterio.app.home.floor.discuss.item;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HomeDiscussFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeDiscussHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_discuss_content;
    }

    @Override
    public int getViewType() {
        // The layout resource id is also used as the view type, so comment floors get a type apart
        // from floors with other layouts.
        return getLayoutId();
    }
}
