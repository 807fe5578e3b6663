package com.draterio.app.coolshow.layoutmanager

/**
 * Callers implement this to hear about page release, setup completion and page selection.
 */
interface OnItemViewMoveListener {
    /**
     * 视图释放时的回调
     *
     * @param isNext 是否滑动到下一页
     * @param position 开始视图的位置
     */
    fun onPageFreed(isNext: Boolean, position: Int)

    /**
     * 初始化完成
     */
    fun onInitComplete()

    /**
     * 选择position 上一个和下一个的位置
     */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
