/*
 * Builds the points task list section from the preloaded task result. Each arrival clears the
 * section and then rebuilds it: a top mark floor, one item floor plus a white spacer per task, a
 * bottom mark floor, and a transparent spacer. Every task entity routes its clicks back here, and
 * onItemClick opens the task's target view only while the daily limit allows it. removeType
 * separately returns a copy of an entity list without type "1" entries.
 */
package com.draterio.app.integral.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IntegralEntity;
import com.draterio.app.integral.bean.IntegralListResult;
import com.draterio.app.integral.floor.blank.IntegralBlankFactory;
import com.draterio.app.integral.floor.item.IntegralItemEntity;
import com.draterio.app.integral.floor.mark.IntegralMarkFactory;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 积分任务
 */
public class IntegralItemCombine extends AbstractFloorCombine implements IntegralItemEntity.OnItemEvent {

    private IUI mIUI;

    public IntegralItemCombine(int priority) {
        super(priority);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isFirstReady) {
        this.mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<IntegralListResult>() {
            @Override
            public String keyInGroup() {
                return "IntegralTaskDataLoader";
            }

            @Override
            public void onDataArrived(IntegralListResult dataResp) {
                // Clearing first makes a repeated arrival replace the section rather than append
                // to it. A null or empty result therefore leaves the section empty.
                getFloors().clear();
                if (dataResp == null || dataResp.data == null) {
                    info2Insert(mIUI);
                } else {
                    List<IntegralItemEntity> itemEntityList = dataResp.data.list;
                    if (itemEntityList != null && itemEntityList.size() != 0) {
                        add(IntegralMarkFactory.createMarkFloor(6, "integralUp"));
                        for (IntegralItemEntity integralItemEntity : itemEntityList) {
                            // Routes this task's clicks to onItemClick.
                            integralItemEntity.itemEvent = IntegralItemCombine.this;
                            addItemData(integralItemEntity);
                        }
                        add(IntegralMarkFactory.createMarkFloor(6, "integralDown"));
                        // Adds a 20-unit transparent gap after the closing mark floor.
                        add(FloorBlankFactory.createBlankFloor(20, R.color.transparent));
                        info2Insert(mIUI);
                    } else {
                        info2Insert(mIUI);
                    }
                }
            }
        });
    }

    public List<IntegralEntity> removeType(List<IntegralEntity> list) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
        // throw ConcurrentModificationException, and the caller's list is not changed. For
        // example, types ["0","1","2"] give ["0","2"]. A null task_type throws.
        CopyOnWriteArrayList<IntegralEntity> copy = new CopyOnWriteArrayList(list);
        for (IntegralEntity item : copy) {
            if (item.task_type.equals("1")) {
                copy.remove(item);
            }
        }
        return copy;
    }

    private void addItemData(IntegralItemEntity integralItemEntity) {
        add(Floor.buildFloor(R.layout.ig_item_view, integralItemEntity));
        // Each task is followed by a 20-unit white spacer. info2Insert runs after every item as
        // well as once after the loop.
        add(IntegralBlankFactory.createBlankFloor(20, R.color.ig_FFFFFF));
        info2Insert(mIUI);
    }

    @Override
    public void onItemClick(IntegralItemEntity itemEntity) {
        if (itemEntity != null) {
            // 无每日上限或今日完成次数未达到上限时才跳转
            int hasSign = itemEntity.todayCompleteCount;
            // A taskDayTop of zero or below means there is no daily limit, so the view always
            // opens. Otherwise, with a limit of 3, a count of 2 opens the view and a count of 3
            // does nothing.
            if (itemEntity.taskDayTop <= 0 || hasSign != itemEntity.taskDayTop) {
                // The numeric taskType is passed on as a string to select which view
                // IntegralUtils.startAllView opens.
                IntegralUtils.startAllView(getActivity(), String.valueOf(itemEntity.taskType));
            }
        }

    }
}
