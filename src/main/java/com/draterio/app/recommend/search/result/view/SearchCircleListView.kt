package com.draterio.app.recommend.search.result.view

import com.billy.cc.core.component.CCResult
import com.draterio.app.recommend.entity.SearchCircleListData

/**
 * 发现圈子 view
 */
interface SearchCircleListView {
    /**
     * 返回搜索结果圈子Tag
     * @param data 搜索结果圈子tag数据
     * @param isRefresh 是否是刷新数据
     */
    fun returnSelectLabels(data: SearchCircleListData?, isRefresh: Boolean)

    /**
     * 获取圈子失败
     *
     * @param isRefresh isRefresh
     */
    fun getLabelsFailed(isRefresh: Boolean)

    /**
     * 获取数据失败
     *
     * @param result result
     */
    fun onListFailed(result: CCResult?)
}
