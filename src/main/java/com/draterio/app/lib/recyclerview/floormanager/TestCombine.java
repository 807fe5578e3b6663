/*
 * Fills the combine with a fixed test list once the UI is ready: it clears the floors, adds one
 * titled text floor many times, then asks the UI to inflate.
 */
package com.draterio.app.lib.recyclerview.floormanager;

import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.title.text.TitleTextUnit;

/**
 * 测试的Combine
 */

public class TestCombine extends AbstractFloorCombine {

    public TestCombine(int index) {
        super(index);
    }

    @Override
    protected void onUIReady(IUI ui, boolean preExecuted) {
        // Clearing first keeps repeated onUIReady calls from stacking copies.
        getFloors().clear();

        TitleTextUnit unit = new TitleTextUnit();
        unit.title = "测试1111";
        Floor floor = Floor.buildFloor(1, unit);
        // The same Floor instance is added 27 times, so every row shares one object and one title.
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);
        add(floor);

        // Called only after the list is complete, so the UI inflates all 27 rows at once.
        ui.onCombineRequestInflateUI(this);
    }
}
