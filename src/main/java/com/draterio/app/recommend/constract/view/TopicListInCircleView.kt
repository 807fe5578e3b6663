/*
 * Declares one callback receiving a nullable topic result for a circle.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.TopicVoteAndContentResult

interface TopicListInCircleView {

    // 更多最新专题
    fun returnTopicInCircle(data: TopicVoteAndContentResult?)

}
