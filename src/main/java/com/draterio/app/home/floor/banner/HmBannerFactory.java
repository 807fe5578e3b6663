/*
 * Builds banner floor holders by passing the parent to getItemView and wrapping the returned view
 * in an HmBannerFloor.
 */
package com.draterio.app.home.floor.banner;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmBannerFactory extends BaseFloorHolderFactory {

    //• 创建FloorHolder
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HmBannerFloor(view);
    }

    //• 界面样式布局ID
    @Override
    public int getLayoutId() {
        return R.layout.hm_bann_item;
    }

    //• 界面样式类型
    @Override
    public int getViewType() {
        // Reuses the layout resource ID as the view type, so the type stays distinct per layout
        // without a separate constant.
        return getLayoutId();
    }

}
