/*
 * Supplies the "find more friends" row. The holder side creates AtFriendFloor, and
 * createFriendFloor builds its fixed title and detail text.
 */
package com.draterio.app.attention.floor.friend;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.attention.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * 推荐好友工厂
 *
 */
public class AtFriendFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.at_friend_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new AtFriendFloor(itemView);
    }

    /**
     * 推荐好友样式
     * @return
     */
    public static Floor createFriendFloor() {
        AtFriendEntity data = new AtFriendEntity();

        data.mEpTitle = "发现更多好友";
        data.mEpDetail = "寻找那个志同道合的TA";

        // Built with the same layout id that getViewType returns, so this floor is routed to this
        // factory.
        return Floor.buildFloor(R.layout.at_friend_item, data);
    }
}
