/*
 * Builds the list of integral-task floors from preloaded data and handles taps on those tasks.
 * onUIReady keeps the IUI and registers for the preloader's result. When the result arrives, the
 * floor list is rebuilt in order: an upper mark, one item floor per task, a lower mark and a
 * 20-unit transparent blank floor. Each task entity gets this combine as its itemEvent, so taps in
 * IntegralItemFloor come back to onItemClick.
 */
package com.draterio.app.integral.task.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IntegralListResult;
import com.draterio.app.integral.task.floor.item.IntegralItemEntity;
import com.draterio.app.integral.task.floor.mark.IntegralMarkFactory;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.List;

/**
 * 积分任务
 */
public class IntegralItemCombine extends AbstractFloorCombine implements IntegralItemEntity.OnItemEvent {

    /**
     * Kept from onUIReady because the data callback runs later and needs it to push the floors.
     */
    private IUI mIUI;

    public IntegralItemCombine(int type) {
        super(type);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isFirstBind) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<IntegralListResult>() {

            @Override
            public String keyInGroup() {
                // Selects which loader's result in the preload group this listener receives.
                return "IntegralTaskDataLoader";
            }

            @Override
            public void onDataArrived(IntegralListResult result) {

                // Clearing first means a repeated delivery replaces the list instead of appending
                // to it. On null or empty data, the emptied list is still pushed to the IUI.
                getFloors().clear();
                if (result == null || result.data == null) {
                    info2Insert(mIUI);
                    return;
                }

                List<IntegralItemEntity> list = result.data.list;
                if (list == null || list.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }

                //上部分任务
                add(IntegralMarkFactory.createMarkFloor(6, "integralUp"));

                for (IntegralItemEntity itemEntity : list) {
                    itemEntity.itemEvent = IntegralItemCombine.this;
                    addItemData(itemEntity);
                }

                //下部分任务
                add(IntegralMarkFactory.createMarkFloor(6, "integralDown"));

                add(FloorBlankFactory.createBlankFloor(20, R.color.transparent));

                info2Insert(mIUI);

            }

        });
    }

    private void addItemData(IntegralItemEntity itemEntity) {
        add(Floor.buildFloor(R.layout.ig_item_view, itemEntity));
        //设置给UI控制器，触发UI层更新或刷新。
        info2Insert(mIUI);
    }

    @Override
    public void onItemClick(IntegralItemEntity itemEntity) {
        if (itemEntity == null) {
            return;
        }

        //完成任务不能点击
        if (itemEntity.taskDayTop > 0 && itemEntity.todayCompleteCount
                == itemEntity.taskDayTop) {
            return;
        }

        // taskType is passed as a string, e.g. 5 becomes "5".
        IntegralUtils.startAllView(getActivity(),itemEntity.taskType + "");

    }

}
