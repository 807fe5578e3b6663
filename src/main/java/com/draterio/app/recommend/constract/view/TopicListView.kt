/*
 * Declares a topic list result with a refresh flag and adapterPosition, and a failure signal.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.TopicVoteAndContentResult

interface TopicListView {

    //数据返回
    fun returnTopicList(data: TopicVoteAndContentResult?, isRefresh: Boolean, adapterPosition: Int)

    //失败
    fun returnTopicFailed(isRefresh: Boolean)

}
