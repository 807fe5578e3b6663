/*
 * Builds the discover-friends row. createFloorHolder inflates fan_friend_item into a
 * FanFriendFloor. createFriendFloor builds its Floor with fixed title and detail text.
 */
package com.draterio.app.fan.floor.friend;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.fan.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class FanFriendFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View view = getItemView(parent);

        BaseFloorHolder elHolder = new FanFriendFloor(view);
        return elHolder ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fan_friend_item;
    }

    /**
     * Returns the layout id as the view type, the same id createFriendFloor passes to
     * Floor.buildFloor.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    public static Floor createFriendFloor() {
        FanFriendEntity mineFriendEntity = new FanFriendEntity();
        mineFriendEntity.mEpTitle = "发现更多好友";
        mineFriendEntity.mEpDetail = "寻找那个志同道合的TA";
        return Floor.buildFloor(R.layout.fan_friend_item, mineFriendEntity);
    }

}
