package com.draterio.app.confirmorder.shopcart.ui;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * The cart's delegate adapter: the cart list and the giveaway popup stack their section adapters
 * (cart rows, empty row, sold-out title, recommend title, recommend goods) on one RecyclerView
 * through it. Sections extend {@code DelegateAdapter.Adapter}, vlayout's section adapter.
 */
public class DelegateAdapter extends com.alibaba.android.vlayout.DelegateAdapter {

    /**
     * hasConsistItemType false: every section keeps its own view types.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }
}
