/*
 * A holder whose bind ignores its data, so the item shows only its inflated layout.
 */
package com.draterio.app.home.floor.pubu;

import android.view.View;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class HmRvFloor extends BaseFloorHolder<Floor<Object>>{

    public HmRvFloor(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Floor<Object> data) {

    }
}
