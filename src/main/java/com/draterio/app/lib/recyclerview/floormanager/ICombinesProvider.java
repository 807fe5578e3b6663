package com.draterio.app.lib.recyclerview.floormanager;

import java.util.List;

/**
 * Combine提供者接口
 */

public interface ICombinesProvider {

    /**
     * 获得楼层对象集合
     * @param page 页
     * @return 最新的楼层对象集合
     */
    List<IFloorCombine> createCombines(int page);
}
