/*
 * Creates the recycler holder for the bottom purchase-limit section: it inflates
 * gs_limit_buy_layout and wraps the view in a BottomLimitBuyFloor.
 */
package com.draterio.app.goodsdetails.floor.limit;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class BottomLimitBuyFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.gs_limit_buy_layout;
    }

    @Override
    public int getViewType() {
        // Uses the layout id as the view type, tying the type to this layout.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup container) {
        View viewType = getItemView(container);
        return new BottomLimitBuyFloor(viewType);
    }
}
