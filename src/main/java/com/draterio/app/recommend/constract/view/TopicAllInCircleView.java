/*
 * Callback delivering a circle's topic vote and content result, flagged when it comes from a
 * refresh.
 */
package com.draterio.app.recommend.constract.view;

import com.draterio.app.recommend.entity.TopicVoteAndContentResult;

public interface TopicAllInCircleView {

    /**
     * 圈子投票列表
     */
    void returnAllTopicList(TopicVoteAndContentResult entitys , Boolean is_refresh);
}
