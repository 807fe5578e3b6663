/*
 * Recycler adapter that inflates item_raffle_home_ip_zone for each string in the list; convert
 * binds nothing, so every row shows only the layout's own content.
 */
package com.draterio.app.raffle.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.raffle.R;

import java.util.List;

public class RaffleHomeAdapter extends QuickRecycleAdapter<String> {

    public RaffleHomeAdapter(List<String> list) {
        super(list);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_raffle_home_ip_zone;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
