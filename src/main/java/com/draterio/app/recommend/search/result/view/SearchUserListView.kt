package com.draterio.app.recommend.search.result.view

import com.draterio.app.recommend.search.bean.SearchUserResultEntity

/**
 * 发现朋友 view
 */
interface SearchUserListView {
    /**
     * 返回搜索结果用户数据
     * @param data   //搜索用户数据
     * @param isRefresh 是否是刷新数据
     */
    fun returnList(data: SearchUserResultEntity?, isRefresh: Boolean)

    /**
     * 关注状态变化
     */
    fun returnAttentionChange(isCancel: Boolean, code: String)
}
