/*
 * Inflates box_order_title_item and wraps it in a BoxOrderTitleFlr. The layout id also serves as
 * the view type, so each row type is identified by its own layout resource.
 */
package com.draterio.app.boxorder.order.floor.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class BoxOrderTitleFty extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new BoxOrderTitleFlr(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.box_order_title_item;
    }

    @Override
    public int getViewType(){
        return getLayoutId();
    }
}
