/*
 * Binds AtFriendEntity into the recommend-friends row. It fills the two texts when they are
 * non-empty, and wires the "look more" button to open friend discovery.
 */
package com.draterio.app.attention.floor.friend;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.attention.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;

/**
 * 推荐好友楼层
 */
public class AtFriendFloor extends BaseFloorHolder<Floor<AtFriendEntity>> {

    private final TextView mTvEpTitle;
    private final TextView mTvEpDetail;
    private final TextView mTvLookMore;

    public AtFriendFloor(View itemView) {
        super(itemView);

        mTvEpTitle = itemView.findViewById(R.id.tv_ep_title);
        mTvEpDetail = itemView.findViewById(R.id.tv_ep_detail);
        mTvLookMore = itemView.findViewById(R.id.tv_look_more);

    }

    @Override
    public void bind(Floor<AtFriendEntity> floor) {
        // Returns early on missing data, so the click listener is then not attached.
        final AtFriendEntity emptyData = floor.getData();
        if(emptyData == null) {
            return;
        }

        if(!TextUtils.isEmpty(emptyData.mEpTitle)) {
            mTvEpTitle.setText(emptyData.mEpTitle);
        }
        if(!TextUtils.isEmpty(emptyData.mEpDetail)) {
            mTvEpDetail.setText(emptyData.mEpDetail);
        }

        /**查看更多*/
        mTvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics agent before navigating.
                VdsAgent.onClick(this, v);
                // Passes the literal 1 through to LwJumpUtil.
                LwJumpUtil.startFriendDiscoverAvg(itemView.getContext(),1);
            }
        });
    }
}
