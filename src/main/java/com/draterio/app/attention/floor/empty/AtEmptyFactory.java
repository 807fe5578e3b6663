/*
 * Supplies the empty-list row. The holder side inflates the layout and wraps it in AtEmptyFloor.
 * createEmptyFloor builds the floor data with a title chosen by who is viewing.
 */
package com.draterio.app.attention.floor.empty;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.attention.R;
import com.draterio.app.attention.bean.AttentionParamInfo;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * 空页面工厂
 *
 */
public class AtEmptyFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.at_empty_item;
    }

    @Override
    public int getViewType() {
        // The view type equals the layout id. A floor built with R.layout.at_empty_item is
        // therefore matched to this factory.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new AtEmptyFloor(itemView);
    }

    /**
     * 数据为空样式
     * @return
     */
    public static Floor createEmptyFloor(AttentionParamInfo paramInfo) {
        AtEmptyEntity data = new AtEmptyEntity();
        // When the logged-in id equals the profile's id, the viewer is looking at their own list
        // and gets first-person wording. Otherwise the message refers to the other user. Both ids
        // being null also counts as equal.
        if(TextUtils.equals(paramInfo.loginId,paramInfo.userId)) {
            data.mEpTitle = "你还没有关注任何人哦";
            data.mEpDetail = "快来关注吧,寻找那个志同道合的朋友！";
        } else {
            data.mEpTitle = "TA还没有关注任何人哦";
            data.mEpDetail = "快来关注吧,寻找那个志同道合的朋友！";
        }

        data.mDrawableId = R.mipmap.image_im_message_empty;
        return Floor.buildFloor(R.layout.at_empty_item, data);
    }
}
