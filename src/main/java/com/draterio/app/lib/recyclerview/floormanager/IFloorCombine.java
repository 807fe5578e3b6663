/*
 * Contract for a unit owning a list of floor objects: it rebuilds them, answers inflate requests
 * via IUI, and carries an index and an already-inserted flag.
 */
package com.draterio.app.lib.recyclerview.floormanager;

import java.util.List;

/**
 * 楼层组合工作
 */

public interface IFloorCombine {

    /**
     * 重新简化楼层集合
     */
    void infoCombineDataChanged();

    /**
     * 响应刷新UI请求
     */
    void onRequestInflateRecyclerView(IUI ui);

    /**
     * 获得当前楼层集合
     * @return 楼层集合
     */
    List<Object> getFloors();

    /**
     * 最后一条数据集合
     */
    List<Object> lastFloors();

    /**
     * 获得标识
     */
    int getIndex();

    boolean getAlreadyInsert();

    void setAlreadyInsert(boolean alreadyInsert);
}
