/*
 * Holder for the floor inflated by CoBindFactory; its bind leaves the inflated view unchanged
 * whatever Floor<String> it gets.
 */
package com.draterio.app.confirmorder.order.floor.blindinfo;

import android.view.View;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class CoBlindFloor extends BaseFloorHolder<Floor<String>> {
    public CoBlindFloor(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Floor<String> data) {

    }
}
