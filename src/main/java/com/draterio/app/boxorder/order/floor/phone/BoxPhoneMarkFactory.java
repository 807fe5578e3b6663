/*
 * Creates holders for the phone row and builds its floors. The layout id box_cfm_phone_item serves
 * both as the view type and as the key passed to Floor.buildFloor, so the two must stay the same.
 */
package com.draterio.app.boxorder.order.floor.phone;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class BoxPhoneMarkFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.box_cfm_phone_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup pViewGroup) {
        final View itemView = getItemView(pViewGroup);
        return new BoxPhoneMarkFloor(itemView);
    }

    /**
     * Sets only mark; the holder ignores it, so the argument has no visible effect.
     */
    public static Floor createMarkFloor( String mark) {

        final BoxPhoneMarkEntity integralBlankEntity = new BoxPhoneMarkEntity();
        integralBlankEntity.mark = mark;
        return Floor.buildFloor(R.layout.box_cfm_phone_item, integralBlankEntity);
    }
}
