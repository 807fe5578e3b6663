package com.draterio.app.lib.recyclerview.floormanager;

/**
 * 在接口中刷新UI的{@link IFloorCombine}核心
 */

public interface IUI {

    /**
     * float UI指定刷新
     * @param combine combine自己
     */
    void onCombineRequestInflateUI(IFloorCombine combine);

    /**
     * 执行在UI线程
     * @param runnable 动作
     */
    void runOnUiThread(Runnable runnable);
}
