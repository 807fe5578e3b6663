/*
 * Binds the discover-friends row. It sets title and detail when they are non-empty, and makes the
 * look-more text call LwJumpUtil.startFriendDiscoverAvg with the row's context and 1.
 */
package com.draterio.app.fan.floor.friend;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.fan.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;

public class FanFriendFloor extends BaseFloorHolder<Floor<FanFriendEntity>> {

    private final TextView mTvEpTitle;
    private final TextView mTvEpDetail;
    private final TextView mTvLookMore;

    public FanFriendFloor(View itemView) {
        super(itemView);

        mTvEpTitle = itemView.findViewById(R.id.tv_ep_title);
        mTvEpDetail = itemView.findViewById(R.id.tv_ep_detail);
        mTvLookMore = itemView.findViewById(R.id.tv_look_more);
    }

    @Override
    public void bind(Floor<FanFriendEntity> floor) {
        FanFriendEntity entity = floor.getData();
        // Without data nothing is bound, not even the click listener.
        if (entity == null) {
            return;
        }

        if (!TextUtils.isEmpty(entity.mEpTitle)) {
            mTvEpTitle.setText(entity.mEpTitle);
        }

        if (!TextUtils.isEmpty(entity.mEpDetail)) {
            mTvEpDetail.setText(entity.mEpDetail);
        }

        // setOnClickListener replaces the earlier listener, so rebinding a recycled holder leaves
        // a single handler.
        mTvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startFriendDiscoverAvg(itemView.getContext(), 1);
            }
        });
    }
}
