package com.draterio.app.lib.recyclerview;

/**
 * 楼层刷新: set on a {@link Floor} by its combine, called by the holder.
 */
public interface IFloorRefresh {
    void onRefresh();
}
