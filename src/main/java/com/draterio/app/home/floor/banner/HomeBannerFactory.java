/*
 * Creates HomeBannerFloor holders for the home_bann_item layout and reports that same layout id as
 * the view type, so the layout resource id also serves as the adapter's type key for this floor.
 */
package com.draterio.app.home.floor.banner;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 *@类描述：首页Banner楼层布局工厂
 */

public class HomeBannerFactory extends BaseFloorHolderFactory{

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView( parent );
        return new HomeBannerFloor( view );
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_bann_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
