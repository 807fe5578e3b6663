package com.draterio.app.message.message.adapter.fan;

import android.widget.TextView;

import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.message.R;

public class MgFindItem extends MgCommonItem {

    private TextView mTvFind ;

    public MgFindItem() {
        super(R.layout.msg_find_item);
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        // The field is reassigned on every bind, so it always points at the most recently bound
        // holder's view.
        mTvFind = (TextView) holder.findViewById(R.id. tv_find);
        mTvFind.setOnClickListener(v -> {
            // The click opens friend discovery with the fixed argument 1.
            LwJumpUtil.startFriendDiscoverAvg( mTvFind.getContext(), 1);
        });
    }
}
