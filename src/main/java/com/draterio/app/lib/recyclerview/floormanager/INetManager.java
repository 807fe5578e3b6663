package com.draterio.app.lib.recyclerview.floormanager;

/**
 * 网络管理者
 */

public interface INetManager {

    /**
     * 访问网络
     * @param refresh true是刷新，反之不是
     */
    void visitNet(boolean refresh);

    /**
     * 加载更多
     */
    void loadMore();
}
