/*
 * Callback for a pull-up page load's result or its error text.
 */
package com.draterio.app.mine.tab.topic;

import com.draterio.app.mine.bean.topic.MineTopicResult;

/**
 * 上拉加载 输出结果回调
 */
public interface MineTopicLoadMore {

    void onSuccess(MineTopicResult response);

    void onFailed(String errorInfo);
}
