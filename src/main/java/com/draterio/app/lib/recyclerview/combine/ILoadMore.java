package com.draterio.app.lib.recyclerview.combine;

import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 加载更多接口
 */
public interface ILoadMore {
    // 加载更多
    void onLoadMore(IUI iUI);
}
