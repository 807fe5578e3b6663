package com.draterio.app.recommend.search.result.view

import com.draterio.app.recommend.entity.SearchAllTopicResult

/**
 * 搜索结果topic接口
 */
interface SearchTopicListView {
    /**
     * 返回发现话题
     */
    fun returnTopicList(data: SearchAllTopicResult?, isRefresh: Boolean, adapterPosition: Int)

    /**
     * 返回发现话题错误
     */
    fun returnTopicFailed(isRefresh: Boolean)
}
