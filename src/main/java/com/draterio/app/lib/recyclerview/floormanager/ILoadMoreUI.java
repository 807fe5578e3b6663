package com.draterio.app.lib.recyclerview.floormanager;

/**
 * 在加载更多数据后更新UI
 */

public interface ILoadMoreUI extends IUI{

    /**
     * 加载更多完成后停止
     * @param hasMore true表示还有更多数据，反之没有更多
     */
    void stopLoadMore(boolean hasMore);
}
