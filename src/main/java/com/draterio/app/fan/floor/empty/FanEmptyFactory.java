/*
 * Builds the empty-state row. createFloorHolder inflates fan_empty_item and wraps it in
 * FanEmptyFloor. createEmptyFloor builds the Floor that FanEmptyFloor binds. The layout id doubles
 * as the view type, and createEmptyFloor passes that same id to Floor.buildFloor.
 */
package com.draterio.app.fan.floor.empty;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.fan.R;
import com.draterio.app.fan.bean.FanParamInfo;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class FanEmptyFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View view = getItemView(parent);

        BaseFloorHolder elHolder = new FanEmptyFloor(view);
        return elHolder ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fan_empty_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    public static Floor createEmptyFloor(FanParamInfo paramInfo) {
        FanEmptyEntity mineFriendEntity = new FanEmptyEntity();
        // Equal login and user ids mean the viewer is on their own fan list, so the text addresses
        // them; otherwise it refers to the other user. paramInfo must be non-null.
        if (TextUtils.equals(paramInfo.loginId, paramInfo.userId)) {
            mineFriendEntity.mEpTitle = "你还没有粉丝哦";
            mineFriendEntity.mEpDetail = "继续加油创作,会有更多好友关注你!";
        } else {
            mineFriendEntity.mEpTitle = "Ta还没有粉丝哦";
            mineFriendEntity.mEpDetail = "快来关注吧，寻找那个志同道合的朋友！";
        }

        mineFriendEntity.mDrawableId = R.mipmap.image_im_message_empty;

        return Floor.buildFloor(R.layout.fan_empty_item, mineFriendEntity);
    }

}
